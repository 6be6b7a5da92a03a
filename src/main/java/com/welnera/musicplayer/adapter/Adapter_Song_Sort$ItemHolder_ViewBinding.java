/*
 * Fills the five view fields of an Adapter_Song_Sort row holder by looking up each id in the row
 * view and casting it to the expected type, and unbind empties them again. The holder reference is
 * the state shared by both methods: unbind clears it, so a second unbind throws instead of running
 * twice.
 */
package com.welnera.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;
import com.welnera.musicplayer.widgets.MusicVisualizer;

import butterknife.internal.Utils;

public class Adapter_Song_Sort$ItemHolder_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind.
     */
    private Adapter_Song_Sort.ItemHolder holder;

    public Adapter_Song_Sort$ItemHolder_ViewBinding(Adapter_Song_Sort.ItemHolder itemHolder, View view) {
        this.holder = itemHolder;
        // The string names the target field for the lookup in Utils.findRequiredViewAsType of this id and type.
        itemHolder.artist = Utils.findRequiredViewAsType(view, R.id.song_artist, "field 'artist'", TextView.class);
        itemHolder.menu = Utils.findRequiredViewAsType(view, R.id.song_menu, "field 'menu'", ImageView.class);
        itemHolder.reorder = Utils.findRequiredViewAsType(view, R.id.song_reorder, "field 'reorder'", ImageView.class);
        itemHolder.title = Utils.findRequiredViewAsType(view, R.id.song_title, "field 'title'", TextView.class);
        itemHolder.visualizer = Utils.findRequiredViewAsType(view, R.id.visualizer, "field 'visualizer'", MusicVisualizer.class);
    }

    @Override
    public void unbind() {
        Adapter_Song_Sort.ItemHolder holder = this.holder;
        // Catches a repeated unbind.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.artist = null;
        holder.menu = null;
        holder.reorder = null;
        holder.title = null;
        holder.visualizer = null;
    }
}
