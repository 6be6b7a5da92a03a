/*
 * Attaches the row number, popup button, title and song count views of one genre row to
 * Adapter_MGenres.ItemHolder by looking each up by id in the row view. unbind later sets all four
 * fields back to null and forgets the target.
 */
package com.welnera.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Adapter_MGenres$ItemHolder_ViewBinding implements Unbinder {
  private Adapter_MGenres.ItemHolder target;

  public Adapter_MGenres$ItemHolder_ViewBinding(Adapter_MGenres.ItemHolder p_target, View p_source) {
    this.target = p_target;

    p_target.rowNumber = Utils.findRequiredViewAsType(p_source, 2131232253, "field 'rowNumber'", TextView.class);
    p_target.popupMenu = Utils.findRequiredViewAsType(p_source, 2131232254, "field 'popupMenu'", ImageView.class);
    p_target.title = Utils.findRequiredViewAsType(p_source, 2131232255, "field 'title'", TextView.class);
    p_target.totalSong = Utils.findRequiredViewAsType(p_source, 2131232256, "field 'totalSong'", TextView.class);
  }

  @Override
  public void unbind() {
    Adapter_MGenres.ItemHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowNumber = null;
    target.popupMenu = null;
    target.title = null;
    target.totalSong = null;
  }
}
