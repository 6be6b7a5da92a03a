/*
 * Connects an AdapterForItemTube.MyViewHolder to the six views of its row: author, duration, two
 * thumbnails, title and view count. The constructor finds each view inside the row view by id and
 * assigns it to its field. unbind nulls them all and throws if it is called a second time.
 */
package com.welnera.musicplayer.OnlineViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AdapterForItemTube$MyViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder being filled; it is null once unbind has run.
	 */
	private AdapterForItemTube.MyViewHolder target;

	public AdapterForItemTube$MyViewHolder_ViewBinding(AdapterForItemTube.MyViewHolder target, View source) {
		this.target = target;
		// A required lookup: when the view is missing, ButterKnife raises an error using the
		// quoted field name.
		target.author = Utils.findRequiredViewAsType(source, 2131232023, "field 'author'", TextView.class);
		target.duration = Utils.findRequiredViewAsType(source, 2131232024, "field 'duration'", TextView.class);
		target.imageAuthorThumb = Utils.findRequiredViewAsType(source, 2131232020, "field 'imageAuthorThumb'", ImageView.class);
		target.imageViewBigThumb = Utils.findRequiredViewAsType(source, 2131232019, "field 'imageViewBigThumb'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, 2131232021, "field 'title'", TextView.class);
		target.totalView = Utils.findRequiredViewAsType(source, 2131232022, "field 'totalView'", TextView.class);
	}

	@Override
	public void unbind() {
		AdapterForItemTube.MyViewHolder target = this.target;
		if (target != null) {
			// target is nulled first, so a repeated unbind call reaches the exception below.
			this.target = null;
			target.author = null;
			target.duration = null;
			target.imageAuthorThumb = null;
			target.imageViewBigThumb = null;
			target.title = null;
			target.totalView = null;
			return;
		}
		throw new IllegalStateException("Bindings already cleared.");
	}
}
