/*
 * Binds ArtistDetailActivity's list, toolbar and fab to views found under the source view, and
 * forwards debounced fab clicks to onFloatingClick. unbind clears the three fields and removes the
 * listener.
 */
package com.welnera.musicplayer.Activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * R here is com.welnera.musicplayer.R, so R.id.toolbar is read from that class. unbind may run only
 * once.
 */
public class ArtistDetailActivity_ViewBinding implements Unbinder {
  private ArtistDetailActivity target;

  private View fabView;

  public ArtistDetailActivity_ViewBinding(final ArtistDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails when its id is absent or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131230971, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, 2131231630, "field 'fab' and method 'onFloatingClick'");
    target.fab = Utils.castView(view, 2131231630, "field 'fab'", FloatingActionButton.class);
    // Stored separately because unbind sets the fab field to null before it removes this listener.
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFloatingClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArtistDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null here is what the null check above detects on a repeated call.
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
