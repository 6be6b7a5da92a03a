/*
 * Binds PlaylistDetailActivity's views to its fields and click handlers using Butter Knife. The
 * constructor looks up required views, so a missing view or one of the wrong type fails right
 * away. It sets fab, txtPlaylistName and recyclerView. It also adds debounced click listeners on
 * fab, imgBack and imgSearch that call onFabClick, onBack and onSearch. unbind undoes all of this
 * and must be called only once.
 */
package com.welnera.musicplayer.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlaylistDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private PlaylistDetailActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners. imgBack and imgSearch
   * have no field in the activity.
   */
  private View fabView;

  private View backView;

  private View searchView;

  @UiThread
  public PlaylistDetailActivity_ViewBinding(final PlaylistDetailActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both as the fab field and as the click target. The quoted text names the
    // field and method in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // Butter Knife's debouncing listener ignores further clicks until the first has been handled,
    // so a quick double tap calls onFabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick(p0);
      }
    });
    target.txtPlaylistName = Utils.findRequiredViewAsType(source, R.id.txtPlaylistName, "field 'txtPlaylistName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131232553, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistDetailActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.txtPlaylistName = null;
    target.recyclerView = null;

    // Clearing the listeners drops the views' references to the activity through the handler
    // objects.
    fabView.setOnClickListener(null);
    fabView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
