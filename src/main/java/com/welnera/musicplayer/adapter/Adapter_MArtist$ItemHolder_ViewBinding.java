/*
 * Attaches the views of one artist row to the fields of Adapter_MArtist.ItemHolder and later
 * detaches them. The constructor looks up each view by id inside the row view and assigns it to
 * the matching field. unbind sets every field back to null and drops the held target.
 */
package com.welnera.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Adapter_MArtist$ItemHolder_ViewBinding implements Unbinder {
  private Adapter_MArtist.ItemHolder target;

  public Adapter_MArtist$ItemHolder_ViewBinding(Adapter_MArtist.ItemHolder p_target, View p_source) {
    this.target = p_target;

    p_target.albums = Utils.findRequiredViewAsType(p_source, 2131232148, "field 'albums'", TextView.class);
    p_target.artistImage = Utils.findRequiredViewAsType(p_source, 2131230970, "field 'artistImage'", ImageView.class);
    p_target.footer = Utils.findRequiredView(p_source, 2131232149, "field 'footer'");
    p_target.name = Utils.findRequiredViewAsType(p_source, 2131232150, "field 'name'", TextView.class);
    p_target.popupMenu = Utils.findRequiredViewAsType(p_source, 2131232151, "field 'popupMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    Adapter_MArtist.ItemHolder target = this.target;
    // Because target is cleared right after this check, a second unbind call throws here, so each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albums = null;
    target.artistImage = null;
    target.footer = null;
    target.name = null;
    target.popupMenu = null;
  }
}
