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
import com.welnera.musicplayer.adapter.Adapter_MFolder;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.Fragment;
import unnamed.HistoryEntry;
import unnamed.PlayerState;
import unnamed.Song;
import unnamed.SongLoader;

/**
 * Folder list built from the PlayerState history entries, which the load rebuilds from all songs.
 */
public class FragmentFolders extends Fragment {
    @BindView(R.id.recyclerViewFolders) RecyclerView recyclerView;
    private Adapter_MFolder adapter;

    private PlayerState playerState;

    private ArrayList<Song> songs;
    /**
     * Starts empty, so reloadFolders can clear it before any load has finished.
     */
    private List<HistoryEntry> folders =  new ArrayList<>();

    private Runnable loadRunnable = () -> {
        if(getContext() != null) {
            new LoadFoldersTask().execute("");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_folders, container, false);
        ButterKnife.bind(this, rootView);

        playerState = PlayerState.getInstance();

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        adapter = new Adapter_MFolder(getActivity());
        recyclerView.setAdapter(adapter);
        // The first load starts 2.5 seconds after the view is created.
        new Handler().postDelayed(() -> {
            loadRunnable.run();
        }, 2500);

        return rootView;
    }

    public void reloadFolders() {
        folders.clear();
        adapter.setFolders(folders);
        adapter.notifyDataSetChanged();
        if(getContext() != null) {
            new LoadFoldersTask().execute("");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    class LoadFoldersTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            if(getContext() != null) {
                songs = SongLoader.load(getContext());
                // Replaces the shared song list and history, one history entry per song in list
                // order, like the all-songs load. The new history reaches the adapter only on the
                // main thread, in onLoadFinished.
                playerState.songs = songs;

                playerState.folders = new ArrayList<>();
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

        @Override
        protected void onPreExecute() {
        }

        /**
         * Order matters: folders must point at the fresh PlayerState folders before it is passed to
         * the adapter.
         */
        protected void onLoadFinished(String result) {
            updateFolderList();
            adapter.setFolders(folders);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty PlayerState folders list keeps the previous folders. Otherwise folders becomes the
     * same list object as PlayerState's, so clearing folders also clears PlayerState's.
     */
    private void updateFolderList() {
        if(playerState.folders.size() > 0) {
            folders = playerState.folders;
        }
    }
}
