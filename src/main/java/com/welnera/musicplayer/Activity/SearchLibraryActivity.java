/*
 * Searches the local music library as the user types, showing songs, artists and albums under
 * heading rows. Each changed query cancels the pending SearchTask and submits a new one to a
 * single-thread executor. From Android M on, it first checks for storage read permission and asks
 * for it if missing. Results are a mixed list of heading strings and items, or a single no-results
 * string. Dismissing the keyboard saves the current query to AlbumTable.
 */
package com.welnera.musicplayer.Activity;

import android.Manifest;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.PermissionUtils;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AdManager;
import unnamed.AlbumLoader;
import unnamed.AlbumTable;
import unnamed.AppSettings;
import unnamed.ArtistLoader;
import com.blankj.utilcode.util.KeyboardUtils;
import unnamed.MusicUtils;
import unnamed.QueueItem;
import com.blankj.utilcode.util.ScreenUtils;
import unnamed.Song;
import unnamed.SongInfo;
import unnamed.SongLoader;
import com.blankj.utilcode.util.ToastUtils;

public class SearchLibraryActivity extends BaseActivity implements
        SearchView.OnQueryTextListener, View.OnTouchListener {
    @BindView(2131232748)
    RecyclerView recyclerView;

    /**
     * Set in onCreateOptionsMenu and null before that, which dismissKeyboard checks.
     */
    private SearchView searchView;
    private SearchAdapter adapter;
    /**
     * The last text acted on. It starts null, so the first text, even "", always counts as a
     * change.
     */
    private String query;
    /**
     * A single thread runs searches one at a time in submit order. A newer search waits until the
     * older one returns or stops at a cancel check. onDestroy shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The task for the current query; cleared when it is cancelled or when its results arrive.
     */
    private AsyncTask searchTask = null;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);

        AdManager.getInstance(this).showBannerByType(findViewById(R.id.adViewLyrics), AppSettings.load().ads.type.bannerType, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.music_search_view_menu, menu);

        searchView = (SearchView)menu.findItem(2131232227).getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Together with expandActionView below, these settings make the search field open and
        // focused as soon as the menu is created.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);

        menu.findItem(2131232227).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                // Collapsing the search field closes the whole screen.
                finish();

                return false;
            }
        });

        menu.findItem(2131232227).expandActionView();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Uses the same path as typing. If the text is unchanged no new search starts, and only
        // the keyboard is dismissed and the query saved.
        onQueryTextChange(s);
        dismissKeyboard();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!newText.equals(query)) {

            if (searchTask != null) {
                // cancel(false) does not interrupt the thread. The old task stops at its next
                // isCancelled check, and AsyncTask skips onPostExecute for cancelled tasks.
                searchTask.cancel(false);
                searchTask = null;
            }
            query = newText;

            // Text of only spaces clears the results without searching; for example "  " trims to
            // "".
            if (query.trim().equals("")) {
                emptyResults.clear();
                adapter.setResults(emptyResults);
                adapter.notifyDataSetChanged();
            } else {
                startSearch();
            }
        }
        return true;
    }

    private void startSearch() {
        // Before Android M, storage permission is granted at install, so the search starts without
        // a runtime check.
        if (MusicUtils.isAtLeastM()) {
            requestPermissionAndSearch();
        } else {
            searchTask = new SearchTask().executeOnExecutor(executor, query);
        }
    }

    private void requestPermissionAndSearch() {
        if (PermissionUtils.isGranted(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            searchTask = new SearchTask().executeOnExecutor(executor, query);
        } else {
            PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(permissionCallback)
                    .theme(activity -> ScreenUtils.setFullScreen(activity))
                    .request();
        }
    }


    final PermissionUtils.SimpleCallback permissionCallback = new PermissionUtils.SimpleCallback() {
        @Override
        public void onGranted() {
            // Uses query as it is when permission arrives, which may be newer than the text that
            // caused the request.
            searchTask = new SearchTask().executeOnExecutor(executor, query);
        }

        @Override
        public void onDenied() {
            // A denial only shows a toast; the results on screen stay as they were.
            ToastUtils.showShort(R.string.permission_denied);
        }
    };


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismissKeyboard();
        // Returning false lets the touched view still handle the event after the keyboard is
        // hidden.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancelled before shutdown; shutdown accepts no new tasks but lets tasks already
        // submitted finish.
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask.cancel(false);
        }
        executor.shutdown();
        super.onDestroy();
    }

    public void dismissKeyboard() {
        if (searchView != null) {
            KeyboardUtils.hideSoftInput(searchView);
            searchView.clearFocus();
            // Saves the query each time the keyboard is dismissed, including on submit and on
            // touch.
            AlbumTable.getInstance(this).addSearchQuery(query);
        }
    }

    class SearchTask extends AsyncTask<String, Integer, ArrayList<Object>> {
        @Override
        protected ArrayList<Object> doInBackground(String... params) {
            return searchInBackground(params);
        }

        @Override
        protected void onPostExecute(ArrayList<Object> objects) {
            onSearchFinished(objects);
        }


        protected ArrayList<Object> searchInBackground(String... params) {
            // Capacity 27 covers the most rows possible: 10 songs, 7 artists, 7 albums and 3
            // headings.
            ArrayList<Object> results = new ArrayList<Object>(27);

            // Search songs
            List<Song> songs = SongLoader.searchSongs(SearchLibraryActivity.this, params[0], 10);
            if (!songs.isEmpty()) {
                results.add(getString(R.string.songs));
                results.addAll(songs);
            }
            // Checked between loaders so a replaced search stops early; the null it returns is
            // skipped by onSearchFinished.
            if (isCancelled()) return null;

            // Search artists
            List<QueueItem> artists = ArtistLoader.searchArtists(SearchLibraryActivity.this, params[0], 7);
            if (!artists.isEmpty()) {
                results.add(getString(R.string.artists));
                results.addAll(artists);
            }
            if (isCancelled()) return null;

            // Search albums
            List<SongInfo> albums = AlbumLoader.searchAlbums(SearchLibraryActivity.this, params[0], 7);
            if (!albums.isEmpty()) {
                results.add(getString(R.string.albums));
                results.addAll(albums);
            }

            // With no matches, the list holds one string row instead of being empty.
            if(results.size() == 0){
                results.add(getString(R.string.empty_search));
            }


            return results;
        }

        protected void onSearchFinished(ArrayList<Object> results) {
            super.onPostExecute(results);

            // This task is done, so onDestroy no longer sees it as pending.
            searchTask = null;
            if (results != null) {
                adapter.setResults(results);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * An immutable shared empty list, used for blank queries; clear() on it has no effect.
     */
    final private List<Object> emptyResults = Collections.emptyList();
}
