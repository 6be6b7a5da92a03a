/*
 * Lists every song and reloads it when onReset is called. onCreateView sets up the list and
 * schedules LoadSongsTask. The task loads the songs off the main thread and stores them, together
 * with a rebuilt folder history, in the shared PlayerState. onLoadFinished then creates a new
 * adapter over the loaded list. onActivityCreated registers the fragment as a PlayerListener with
 * the host activity.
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

import com.welnera.musicplayer.Activity.BaseActivity;
import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.adapter.Adapter_MSong;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import unnamed.PlayerListener;
import unnamed.PlayerState;
import unnamed.Song;
import unnamed.SongLoader;

public class FragmentAllSongs extends Fragment implements PlayerListener {

    @BindView(R.id.recyclerViewMusic) RecyclerView recyclerView;
    private Adapter_MSong adapter;
    private ArrayList<Song> songs;

    private PlayerState playerState;

    /**
     * Runs the load only while the fragment is attached, because the load reads songs through
     * getContext.
     */
    Runnable loadRunnable = () -> {
        if(getContext() != null) {
            new LoadSongsTask().execute("");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_songs, container, false);
        ButterKnife.bind(this, rootView);

        playerState = PlayerState.getInstance();

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // The load starts only 10 ms after the view is built; if the fragment detaches in that
        // time, loadRunnable skips it.
        new Handler().postDelayed(() -> {
            loadRunnable.run();
        }, 10);
        return rootView;
    }

    @Override
    public void onReset() {
        // Before the first load has finished there is no list to empty yet.
        if(adapter != null) {
            songs.clear();
            adapter.setSongs(songs);
            adapter.notifyDataSetChanged();
        }
        // Unlike loadRunnable, this starts the task without a getContext check; doInBackground
        // still skips loading when the fragment is detached.
        new LoadSongsTask().execute("");
    }

    @Override
    public void onFinish() {
        // Redraws the existing rows without reloading them; before the first load there are no
        // rows to redraw.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The following line casts the host to BaseActivity, so this fragment works only inside
        // that activity type.
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).addPlayerListener(this);
    }

    class LoadSongsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            if(getContext() != null) {
                songs = SongLoader.load(getContext());
                // Replaces the shared PlayerState song list and builds a new history, with one
                // addFolder call per song in list order; the list the folders tab shows stays as it is.
                playerState.songs = songs;

                playerState.folders = new ArrayList<>();
                // For example, 3 songs in two folders still give 3 addFolder calls; any merging is
                // left to addFolder.
                for (int i = 0; i < songs.size(); i++) {
                    playerState.addFolder(songs.get(i).getFolderName(), songs.get(i).getFolderPath());
                }
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            onLoadFinished(result);
        }

        protected void onLoadFinished(String result) {
            // Each finished load builds a fresh adapter over its own list and swaps it in.
            adapter = new Adapter_MSong(FragmentAllSongs.this.getActivity(), songs);
            recyclerView.setAdapter(adapter);
        }
    }
}
