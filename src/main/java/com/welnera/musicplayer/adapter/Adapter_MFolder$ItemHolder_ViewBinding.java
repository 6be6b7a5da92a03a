package com.welnera.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class Adapter_MFolder$ItemHolder_ViewBinding implements Unbinder {
  private Adapter_MFolder.ItemHolder target;

  public Adapter_MFolder$ItemHolder_ViewBinding(Adapter_MFolder.ItemHolder p_target, View p_source) {
    this.target = p_target;

    p_target.popupMenu = ViewFinder.findRequiredViewAsType(p_source, 2131232250, "field 'popupMenu'", ImageView.class);
    p_target.title = ViewFinder.findRequiredViewAsType(p_source, 2131232251, "field 'title'", TextView.class);
    p_target.totalSong = ViewFinder.findRequiredViewAsType(p_source, 2131232252, "field 'totalSong'", TextView.class);
  }
}
