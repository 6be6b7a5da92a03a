/*
 * Binds AlbumDetailActivity's four view fields to views found under the source view. It routes fab
 * clicks to onFloatingClick through a DebouncingOnClickListener, and unbind reverses all of this.
 */
package com.welnera.musicplayer.Activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  private AlbumDetailActivity target;

  private View fabView;

  public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131230854, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131230855, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, 2131230853, "field 'fab' and method 'onFloatingClick'");
    target.fab = Utils.castView(view, 2131230853, "field 'fab'", FloatingActionButton.class);
    // Kept so that unbind can still detach the listener after the fab field has been set to null.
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
    AlbumDetailActivity target = this.target;
    // Because target is set to null right after this check, a second unbind throws here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.fab = null;

    // Removes the debounced listener, so the cleared activity can no longer be called back.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
