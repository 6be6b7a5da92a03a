/*
 * Butter Knife binding for FragmentArtists: the constructor finds the artist RecyclerView by id,
 * which must exist with that type, and unbind sets the field back to null.
 */
package com.welnera.musicplayer.MyMusicFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.Utils;

public class FragmentArtists_ViewBinding implements Unbinder {
  private FragmentArtists target;

  public FragmentArtists_ViewBinding(FragmentArtists target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewArtists, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentArtists target = this.target;
    // Calling unbind again throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
