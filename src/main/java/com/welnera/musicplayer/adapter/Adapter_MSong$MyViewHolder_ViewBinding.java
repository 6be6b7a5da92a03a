/*
 * Binds the artist, album art, overflow and title views of Adapter_MSong.MyViewHolder from a song
 * row and clears them on unbind. The holder's ButterKnife.bind call reaches the constructor.
 */
package com.welnera.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.Utils;

public class Adapter_MSong$MyViewHolder_ViewBinding implements Unbinder {
  private Adapter_MSong.MyViewHolder target;

  public Adapter_MSong$MyViewHolder_ViewBinding(Adapter_MSong.MyViewHolder target, View source) {
    this.target = target;

    // The lookups use ids that must exist in the msong_item layout that createHolder inflates.
    target.artist = Utils.findRequiredViewAsType(source, R.id.artist, "field 'artist'", TextView.class);
    target.albumArt = Utils.findRequiredViewAsType(source, R.id.msong_album_art, "field 'albumArt'", ImageView.class);
    target.popupMenu = Utils.findRequiredViewAsType(source, R.id.overflow, "field 'popupMenu'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    Adapter_MSong.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artist = null;
    target.albumArt = null;
    target.popupMenu = null;
    target.title = null;
  }
}
