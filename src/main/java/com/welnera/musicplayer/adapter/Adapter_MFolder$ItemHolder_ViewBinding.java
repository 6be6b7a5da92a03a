/*
 * Attaches the popup button, title and song count views of one folder row to
 * Adapter_MFolder.ItemHolder, looking each up by id in the row view. unbind sets those fields back
 * to null.
 */
package com.welnera.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Adapter_MFolder$ItemHolder_ViewBinding implements Unbinder {
  private Adapter_MFolder.ItemHolder target;

  public Adapter_MFolder$ItemHolder_ViewBinding(Adapter_MFolder.ItemHolder p_target, View p_source) {
    this.target = p_target;

    p_target.popupMenu = Utils.findRequiredViewAsType(p_source, 2131232250, "field 'popupMenu'", ImageView.class);
    p_target.title = Utils.findRequiredViewAsType(p_source, 2131232251, "field 'title'", TextView.class);
    p_target.totalSong = Utils.findRequiredViewAsType(p_source, 2131232252, "field 'totalSong'", TextView.class);
  }

  @Override
  public void unbind() {
    Adapter_MFolder.ItemHolder target = this.target;
    // Since target is cleared right below, a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupMenu = null;
    target.title = null;
    target.totalSong = null;
  }
}
