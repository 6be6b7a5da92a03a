/*
 * Connects an AdapterForItemTubeSmall.MyViewHolder to six row views: author, publish date,
 * duration, thumbnail, title and view count. The constructor looks up each view inside the row by
 * id and assigns it to its field. unbind nulls every field, and any call after the first throws.
 */
package com.welnera.musicplayer.OnlineViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AdapterForItemTubeSmall$MyViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder being filled; unbind sets it to null.
	 */
	private AdapterForItemTubeSmall.MyViewHolder target;

	public AdapterForItemTubeSmall$MyViewHolder_ViewBinding(AdapterForItemTubeSmall.MyViewHolder target, View source) {
		this.target = target;
		// Required lookups: when a view is missing, ButterKnife raises an error using the quoted
		// field name.
		target.author = Utils.findRequiredViewAsType(source, 2131232032, "field 'author'", TextView.class);
		target.datePublish = Utils.findRequiredViewAsType(source, 2131232033, "field 'datePublish'", TextView.class);
		target.duration = Utils.findRequiredViewAsType(source, 2131232034, "field 'duration'", TextView.class);
		target.imageThumb = Utils.findRequiredViewAsType(source, 2131232031, "field 'imageThumb'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, 2131232035, "field 'title'", TextView.class);
		target.totalView = Utils.findRequiredViewAsType(source, 2131232030, "field 'totalView'", TextView.class);
	}

	@Override
	public void unbind() {
		AdapterForItemTubeSmall.MyViewHolder target = this.target;
		if (target != null) {
			// Clearing target first makes a repeated unbind reach the exception.
			this.target = null;
			target.author = null;
			target.datePublish = null;
			target.duration = null;
			target.imageThumb = null;
			target.title = null;
			target.totalView = null;
			return;
		}
		throw new IllegalStateException("Bindings already cleared.");
	}
}
