/*
 * Binds SearchLibraryActivity's one recyclerView field with Butter Knife, failing at once if the
 * view is missing or not a RecyclerView. unbind sets the field back to null and throws if bindings
 * were already cleared.
 */
package com.welnera.musicplayer.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SearchLibraryActivity_ViewBinding implements Unbinder {
  private SearchLibraryActivity target;

  @UiThread
  public SearchLibraryActivity_ViewBinding(SearchLibraryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131232748, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLibraryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
