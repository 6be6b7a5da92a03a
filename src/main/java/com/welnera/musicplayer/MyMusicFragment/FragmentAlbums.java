/*
 * Shows the album list in a RecyclerView with two columns or one, chosen by a saved setting that
 * onCreate reads once. onCreateView builds the adapter and layout manager, then schedules
 * loadRunnable, which starts LoadAlbumsTask. The task fills albums off the main thread and hands
 * the list to the adapter back on the main thread. reloadAlbums shows an empty list at once and
 * runs the same load again, so it needs the adapter that onCreateView creates.
 */
package com.welnera.musicplayer.MyMusicFragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.CustomUI.WrapContentGridLayoutManager;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.adapter.Adapter_MAlbum;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumLoader;
import unnamed.AppSettings2;
import android.support.v4.app.Fragment;
import unnamed.SongInfo;

public class FragmentAlbums extends Fragment {
    private Adapter_MAlbum adapter;
    @BindView(R.id.recyclerViewAlbums) RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Read in onCreate, before onCreateView calls updateLayoutManager, so the view is first built
     * with the saved choice.
     */
    private boolean useGridLayout;
    /**
     * Starts empty, so reloadAlbums can clear it before the first load has finished.
     */
    private List<SongInfo> albums = new ArrayList<>();
    /**
     * Skips the load when the fragment is no longer attached, since getContext then returns null.
     */
    private Runnable loadRunnable = () -> {
        if(getContext() != null) {
            new LoadAlbumsTask().execute("");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useGridLayout = AppSettings2.isAlbumGrid();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_albums, container, false);
        ButterKnife.bind(this, rootView);

        adapter = new Adapter_MAlbum(getContext());
        recyclerView.setAdapter(adapter);
        updateLayoutManager();

        // The Handler is created on the main thread here, so the load starts there one second
        // later, which AsyncTask.execute requires.
        new Handler().postDelayed(() -> {
            loadRunnable.run();
        }, 1000);
        return rootView;
    }

    private void updateLayoutManager() {
        // Two spans give a two-column grid; one span gives each album a full row, like a list.
        if(useGridLayout) {
            gridLayoutManager = new WrapContentGridLayoutManager(getContext(), 2);
        } else {
            gridLayoutManager = new WrapContentGridLayoutManager(getContext(), 1);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void reloadAlbums() {
        // Empties whichever list the last load stored; the view shows it empty until the new task
        // replaces the field.
        albums.clear();
        adapter.setAlbums(albums);
        adapter.notifyDataSetChanged();
        if(getContext() != null) {
            new LoadAlbumsTask().execute("");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    class LoadAlbumsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            if(getContext() != null) {
                // Replaces the field with a new list; the adapter receives that list only in
                // onLoadFinished.
                albums = AlbumLoader.load(getContext());
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            onLoadFinished(result);
        }

        /**
         * Runs on the main thread after doInBackground, so the adapter gets the loaded list and is
         * redrawn from the UI thread.
         */
        protected void onLoadFinished(String result) {
            adapter.setAlbums(albums);
            adapter.notifyDataSetChanged();
        }
    }
}
