/*
 * Connects GenresDetailActivity to its layout. The constructor finds the floating button, list and
 * title view under source and stores them in the activity's fields. It gives the button, back and
 * search views debounced click listeners that call onFloatingClick, onBack and onSearch. unbind
 * clears the fields and listeners and may run only once.
 */
package com.welnera.musicplayer.Activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GenresDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value is how a second unbind is detected.
     */
    private GenresDetailActivity target;
    /**
     * The clickable views are kept here so unbind can remove their listeners. The back and search
     * views have no field on the activity.
     */
    private View fabView;
    private View backView;
    private View searchView;

    public GenresDetailActivity_ViewBinding(GenresDetailActivity target, View source) {
        this.target = target;
        // The floating button is both a field and a click target, so it is looked up once and then
        // cast for the field.
        View view = Utils.findRequiredView(source, 2131231630, "field 'fab' and method 'onFloatingClick'");
        target.fab = Utils.castView(view, 2131231630, "field 'fab'", FloatingActionButton.class);
        this.fabView = view;
        // ButterKnife's debouncing listener drops a click that follows another before the main
        // thread's next pass, so a double tap calls onFloatingClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFloatingClick(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131231845, "field 'recyclerView'", RecyclerView.class);
        target.txtPlaylistName = Utils.findRequiredViewAsType(source, 2131233121, "field 'txtPlaylistName'", TextView.class);
        view = Utils.findRequiredView(source, 2131231126, "method 'onBack'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131231133, "method 'onSearch'");
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearch(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        GenresDetailActivity target = this.target;
        if(target != null) {
            this.target = null;
            target.fab = null;
            target.recyclerView = null;
            target.txtPlaylistName = null;
            this.fabView.setOnClickListener(null);
            this.fabView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.searchView.setOnClickListener(null);
            this.searchView = null;
            return;
        }

        // Reached only on a second call, after target was set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
