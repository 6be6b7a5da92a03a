/*
 * Connects an AdapterForItemCloudSort.MyViewHolder to the seven views of its row: the six views of
 * the cloud row plus a MusicVisualizer. The constructor finds each view inside the row view by id
 * and stores it in its field. unbind nulls every field, and it may run once only, because a second
 * call throws.
 */
package com.welnera.musicplayer.OnlineViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnera.musicplayer.widgets.MusicVisualizer;

import butterknife.internal.Utils;

public class AdapterForItemCloudSort$MyViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder being filled; it becomes null after unbind.
	 */
	private AdapterForItemCloudSort.MyViewHolder target;

	public AdapterForItemCloudSort$MyViewHolder_ViewBinding(AdapterForItemCloudSort.MyViewHolder target, View source) {
		this.target = target;
		// Each lookup is required: a missing view makes ButterKnife raise an error naming the
		// quoted field.
		target.author = Utils.findRequiredViewAsType(source, 2131232026, "field 'author'", TextView.class);
		target.imageThumb = Utils.findRequiredViewAsType(source, 2131232025, "field 'imageThumb'", ImageView.class);
		target.popup = Utils.findRequiredViewAsType(source, 2131232152, "field 'popup'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, 2131232027, "field 'title'", TextView.class);
		target.totalLiked = Utils.findRequiredViewAsType(source, 2131232028, "field 'totalLiked'", TextView.class);
		target.totalView = Utils.findRequiredViewAsType(source, 2131232029, "field 'totalView'", TextView.class);
		// The visualizer must be a MusicVisualizer; the lookup asks for exactly that type.
		target.visualizer = Utils.findRequiredViewAsType(source, 2131232296, "field 'visualizer'", MusicVisualizer.class);
	}

	@Override
	public void unbind() {
		AdapterForItemCloudSort.MyViewHolder target = this.target;
		if (target != null) {
			// Clearing target first makes any later unbind call throw instead of clearing twice.
			this.target = null;
			target.author = null;
			target.imageThumb = null;
			target.popup = null;
			target.title = null;
			target.totalLiked = null;
			target.totalView = null;
			target.visualizer = null;
			return;
		}
		throw new IllegalStateException("Bindings already cleared.");
	}
}
