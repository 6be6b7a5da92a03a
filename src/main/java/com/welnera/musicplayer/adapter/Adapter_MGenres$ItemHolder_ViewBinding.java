package com.welnera.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class Adapter_MGenres$ItemHolder_ViewBinding implements Unbinder {
  private Adapter_MGenres.ItemHolder target;

  public Adapter_MGenres$ItemHolder_ViewBinding(Adapter_MGenres.ItemHolder p_target, View p_source) {
    this.target = p_target;

    p_target.albumArt = ViewFinder.findRequiredViewAsType(p_source, 2131232253, "field 'albumArt'", TextView.class);
    p_target.popupMenu = ViewFinder.findRequiredViewAsType(p_source, 2131232254, "field 'popupMenu'", ImageView.class);
    p_target.title = ViewFinder.findRequiredViewAsType(p_source, 2131232255, "field 'title'", TextView.class);
    p_target.totalSong = ViewFinder.findRequiredViewAsType(p_source, 2131232256, "field 'totalSong'", TextView.class);
  }
}
