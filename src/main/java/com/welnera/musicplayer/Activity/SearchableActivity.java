package com.welnera.musicplayer.Activity;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.welnera.musicplayer.R;

import unnamed.TrackListFragment;

/**
 * YouTube search: the query typed in the toolbar's search view is shown by TrackListFragment.
 * A query left in PlayerState.videoSearchQuery (NowPlaying's find-video button) is searched at
 * once and shown in the search view.
 */
public class SearchableActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    private TrackListFragment trackListFragment;
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment comes from the layout, so its list exists from here on.
        trackListFragment = (TrackListFragment) getSupportFragmentManager().findFragmentById(R.id.track_list_fragment);
        // One-shot: a later search opened from elsewhere starts empty.
        query = settings.videoSearchQuery;
        settings.videoSearchQuery = null;
        trackListFragment.loadTracks(query);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.music_search_view_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQuery(query, false);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        query = text;
        trackListFragment.loadTracks(text);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        return false;
    }
}
