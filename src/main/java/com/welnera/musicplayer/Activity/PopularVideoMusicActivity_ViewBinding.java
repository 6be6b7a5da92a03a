/*
 * Binds PopularVideoMusicActivity's recyclerView and toolbar fields with Butter Knife, failing at
 * once if either view is missing or of the wrong type. No click listeners are set, so unbind only
 * clears the two fields. It throws if called a second time.
 */
package com.welnera.musicplayer.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.Utils;

public class PopularVideoMusicActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private PopularVideoMusicActivity target;

  @UiThread
  public PopularVideoMusicActivity_ViewBinding(PopularVideoMusicActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131232651, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularVideoMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}
