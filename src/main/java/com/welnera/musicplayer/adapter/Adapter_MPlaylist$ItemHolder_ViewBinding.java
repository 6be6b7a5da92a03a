/*
 * Binds the title, song count and overflow views of Adapter_MPlaylist.ItemHolder from a row view
 * and later releases them. ItemHolder's ButterKnife.bind call reaches the constructor, and unbind
 * may run only once.
 */
package com.welnera.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.Utils;

public class Adapter_MPlaylist$ItemHolder_ViewBinding implements Unbinder {
  private Adapter_MPlaylist.ItemHolder target;

  public Adapter_MPlaylist$ItemHolder_ViewBinding(Adapter_MPlaylist.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the given type under source; the quoted field text names the
    // field in the failure message.
    target.popupMenu = Utils.findRequiredViewAsType(source, R.id.playlist_overflow, "field 'popupMenu'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.playlist_title, "field 'title'", TextView.class);
    target.totalSong = Utils.findRequiredViewAsType(source, R.id.total_song, "field 'totalSong'", TextView.class);
  }

  @Override
  public void unbind() {
    Adapter_MPlaylist.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupMenu = null;
    target.title = null;
    target.totalSong = null;
  }
}
