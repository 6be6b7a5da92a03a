/*
 * Shows the user's playlists under a button that opens PlaylistDialog. onCreateView wires the
 * button, builds the adapter and list, and 2 seconds later starts LoadPlaylistsTask. That task
 * reads the playlists off the main thread and hands them to the adapter on the main thread.
 * reloadPlaylists can be called at any time: it does nothing before the view exists, and otherwise
 * empties the list and loads again.
 */
package com.welnera.musicplayer.MyMusicFragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.adapter.Adapter_MPlaylist;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings2;
import android.support.v4.app.Fragment;
import unnamed.PlaylistDialog;
import unnamed.Playlist;
import unnamed.PlaylistLoader;

public class FragmentMyPlaylists extends Fragment {
    private Adapter_MPlaylist adapter;
    @BindView(R.id.recyclerViewPlaylists) RecyclerView recyclerView;

    @BindView(R.id.btnCreatePlaylist) Button btnCreateNewPlaylist;
    /**
     * Set to the size of each finished load; for example, 4 loaded playlists give 4, and an empty
     * result gives 0.
     */
    private int playlistCount;

    private List<Playlist> playlists = new ArrayList<>();

    private Runnable loadRunnable = () -> {
        if(getContext() != null) {
            new LoadPlaylistsTask().execute("");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_playlists, container, false);
        ButterKnife.bind(this, rootView);

        btnCreateNewPlaylist.setOnClickListener(v -> {
            // Shows the shared PlaylistDialog instance through the fragment manager under the tag
            // CREATE_PLAYLIST.
            PlaylistDialog.getInstance().show(getFragmentManager(), "CREATE_PLAYLIST");
        });

        adapter = new Adapter_MPlaylist(getActivity());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Starts the first load 2 seconds after the view is built; loadRunnable skips it if the
        // fragment is detached by then.
        new Handler().postDelayed(() -> {
            loadRunnable.run();
        }, 2000);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void reloadPlaylists() {
        // Before onCreateView there is no list view to attach to; the first load there reads the
        // playlists.
        if(recyclerView == null) {
            return;
        }
        playlists.clear();
        // Makes sure an adapter exists and is attached before it is given the empty list.
        if(adapter == null) {
            adapter = new Adapter_MPlaylist(getActivity());
            recyclerView.setAdapter(adapter);
        }
        adapter.setPlaylists(playlists);
        adapter.notifyDataSetChanged();
        if(getContext() != null) {
            new LoadPlaylistsTask().execute("");
        }
    }

    class LoadPlaylistsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            if(getContext() != null) {
                // The auto-playlist setting is read on each load, so a change to it shows on the
                // next reload.
                playlists = PlaylistLoader.load(getContext(), AppSettings2.isAutoPlaylistShown());
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            onLoadFinished(result);
        }

        protected void onLoadFinished(String result) {
            playlistCount = playlists.size();
            adapter.setPlaylists(playlists);
            adapter.notifyDataSetChanged();
        }
    }
}
