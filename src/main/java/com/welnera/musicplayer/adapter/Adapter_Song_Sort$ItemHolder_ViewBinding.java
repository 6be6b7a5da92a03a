package com.welnera.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;
import com.welnera.musicplayer.widgets.MusicVisualizer;

import unnamed.ViewFinder;

/**
 * Fills ItemHolder's five view fields from the row view by id and keeps the holder.
 */
public class Adapter_Song_Sort$ItemHolder_ViewBinding implements Unbinder {
    private Adapter_Song_Sort.ItemHolder holder;

    public Adapter_Song_Sort$ItemHolder_ViewBinding(Adapter_Song_Sort.ItemHolder itemHolder, View view) {
        this.holder = itemHolder;
        // The string names the target field for ViewFinder's lookup of this id and type.
        itemHolder.artist = ViewFinder.findViewAsType(view, R.id.song_artist, "field 'artist'", TextView.class);
        itemHolder.menu = ViewFinder.findViewAsType(view, R.id.song_menu, "field 'menu'", ImageView.class);
        itemHolder.reorder = ViewFinder.findViewAsType(view, R.id.song_reorder, "field 'reorder'", ImageView.class);
        itemHolder.title = ViewFinder.findViewAsType(view, R.id.song_title, "field 'title'", TextView.class);
        itemHolder.visualizer = ViewFinder.findViewAsType(view, R.id.visualizer, "field 'visualizer'", MusicVisualizer.class);
    }
}
