/*
 * Binds FolderDetailActivity's name text, list and fab. It installs debounced click listeners on
 * three views: fab calls onFloatingClick, imgBack calls onBack and btnSearch calls onSearch. The
 * back and search views are not fields of the activity; this class keeps them only so that unbind
 * can detach their listeners.
 */
package com.welnera.musicplayer.Activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FolderDetailActivity_ViewBinding implements Unbinder {
  private FolderDetailActivity target;

  private View fabView;

  /**
   * Only place where the back view is kept, so that unbind can remove its listener.
   */
  private View backView;

  /**
   * Only place where the search view is kept, so that unbind can remove its listener.
   */
  private View searchView;

  public FolderDetailActivity_ViewBinding(final FolderDetailActivity target, View source) {
    this.target = target;

    // One local is reused for each click target, and each view is copied to its own field before
    // the next lookup overwrites it.
    View view;
    target.txtPlaylistName = Utils.findRequiredViewAsType(source, R.id.txtPlaylistName, "field 'txtPlaylistName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131231716, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131231630, "field 'fab' and method 'onFloatingClick'");
    target.fab = Utils.castView(view, 2131231630, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFloatingClick(v);
      }
    });
    // The back and search lookups fail when their ids are absent, even though neither view is
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch(v);
      }
    });
  }

  @Override
  public void unbind() {
    FolderDetailActivity target = this.target;
    // Because target is set to null next, a second unbind throws here instead of touching views
    // that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPlaylistName = null;
    target.recyclerView = null;
    target.fab = null;

    // All three listeners are removed, so no click can reach the activity after unbind.
    fabView.setOnClickListener(null);
    fabView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
