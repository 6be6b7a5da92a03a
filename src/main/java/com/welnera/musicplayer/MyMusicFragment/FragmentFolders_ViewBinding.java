/*
 * Butter Knife binding for FragmentFolders: the constructor finds the folder RecyclerView by id,
 * which must exist with that type, and unbind sets the field back to null.
 */
package com.welnera.musicplayer.MyMusicFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.Utils;

public class FragmentFolders_ViewBinding implements Unbinder {
  private FragmentFolders target;

  public FragmentFolders_ViewBinding(FragmentFolders target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewFolders, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentFolders target = this.target;
    // Calling unbind again throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
