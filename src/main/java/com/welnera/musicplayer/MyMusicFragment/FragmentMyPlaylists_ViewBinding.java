/*
 * Butter Knife binding for FragmentMyPlaylists: the constructor finds the create button and the
 * playlist RecyclerView by id in the inflated layout and stores them in the fragment, and unbind
 * sets both fields back to null.
 */
package com.welnera.musicplayer.MyMusicFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.Utils;

public class FragmentMyPlaylists_ViewBinding implements Unbinder {
  private FragmentMyPlaylists target;

  public FragmentMyPlaylists_ViewBinding(FragmentMyPlaylists target, View source) {
    this.target = target;

    target.btnCreateNewPlaylist = Utils.findRequiredViewAsType(source, R.id.btnCreatePlaylist, "field 'btnCreateNewPlaylist'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewPlaylists, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentMyPlaylists target = this.target;
    // Calling unbind again throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCreateNewPlaylist = null;
    target.recyclerView = null;
  }
}
