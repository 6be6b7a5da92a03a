/*
 * Shows genres in a single-column list. onCreateView builds the adapter and layout, then after 1.5
 * seconds loadRunnable starts LoadGenresTask. That task reads the genres off the main thread and
 * hands them to the adapter on the main thread. reloadGenres blanks the list and loads again, so
 * it needs the adapter from onCreateView.
 */
package com.welnera.musicplayer.MyMusicFragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.adapter.Adapter_MGenres;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.Fragment;
import unnamed.GenreLoader;
import unnamed.PlaybackPosition;

public class FragmentGenres extends Fragment {
    private Adapter_MGenres adapter;
    @BindView(R.id.recyclerViewGenre) RecyclerView recyclerView;
    /**
     * Starts empty, so reloadGenres can clear it before any load finishes; each load then replaces
     * it.
     */
    private List<PlaybackPosition> genres = new ArrayList<>();

    /**
     * Checks attachment when the delayed run fires, because the fragment may have been detached by
     * then.
     */
    private Runnable loadRunnable = () -> {
        if(getContext() != null) {
            new LoadGenresTask().execute("");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_genres, container, false);
        ButterKnife.bind(this, rootView);

        adapter = new Adapter_MGenres(getActivity());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        new Handler().postDelayed(() -> {
            loadRunnable.run();
        }, 1500);
        return rootView;
    }

    public void reloadGenres() {
        // Clears the list from the last load in place before the task swaps in a new one.
        genres.clear();
        adapter.setGenres(genres);
        adapter.notifyDataSetChanged();
        if(getContext() != null) {
            new LoadGenresTask().execute("");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    class LoadGenresTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            if(getContext() != null) {
                // Loads through the host activity; the getContext check above ensures the fragment
                // was attached when this ran.
                genres = GenreLoader.load(getActivity());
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
            adapter.setGenres(genres);
            adapter.notifyDataSetChanged();
        }
    }
}
