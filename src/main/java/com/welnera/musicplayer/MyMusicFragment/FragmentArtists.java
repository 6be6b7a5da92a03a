/*
 * Shows artists in a fixed two-column grid. onCreateView sets up the adapter and grid, and 1.5
 * seconds later runs loadRunnable, which starts LoadArtistsTask. The task replaces artists with
 * the result of ArtistLoader off the main thread and hands the list to the adapter on the main
 * thread. reloadArtists shows an empty list at once and repeats the load; it depends on the
 * adapter made in onCreateView.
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
import com.welnera.musicplayer.adapter.Adapter_MArtist;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArtistLoader;
import android.support.v4.app.Fragment;
import unnamed.QueueItem;

public class FragmentArtists extends Fragment {
    private Adapter_MArtist adapter;
    @BindView(R.id.recyclerViewArtists) RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Starts empty, so reloadArtists can clear it before the first load has finished.
     */
    private List<QueueItem> artists = new ArrayList<>();
    /**
     * The getContext check skips the load if the fragment was detached before the delayed run
     * fires.
     */
    private Runnable loadRunnable = () -> {
        if(getContext() != null) {
            new LoadArtistsTask().execute("");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_artists, container, false);
        ButterKnife.bind(this, rootView);

        adapter = new Adapter_MArtist(getActivity());
        // Two spans give a two-column grid; unlike the album tab, this is fixed and not read from
        // a setting.
        gridLayoutManager = new WrapContentGridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        new Handler().postDelayed(() -> {
            loadRunnable.run();
        }, 1500);
        return rootView;
    }

    public void reloadArtists() {
        // Clears the last loaded list in place; the new load then replaces the field with a
        // different list.
        artists.clear();
        adapter.setArtists(artists);
        adapter.notifyDataSetChanged();
        if(getContext() != null) {
            new LoadArtistsTask().execute("");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    class LoadArtistsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            if(getContext() != null) {
                // Runs off the main thread, so the adapter is not touched here; onLoadFinished
                // passes the list on.
                artists = ArtistLoader.load(getContext());
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            onLoadFinished(result);
        }

        /**
         * Runs on the main thread, where the loaded list is handed to the adapter and shown.
         */
        protected void onLoadFinished(String result) {
            adapter.setArtists(artists);
            adapter.notifyDataSetChanged();
        }
    }
}
