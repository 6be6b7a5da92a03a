/*
 * Shows the songs of one playlist in a list and offers a button that plays the whole list with
 * shuffle on. The playlist's type, id and name come from the settings object inherited from
 * BaseActivity. onCreate builds the adapter, attaches drag reordering only for some playlist
 * kinds, then starts LoadSongsTask. That task fills songs on a worker thread through loadSongs and
 * passes them to the adapter on the main thread. onStartDrag uses the same test as onCreate, so it
 * only reaches itemTouchHelper when onCreate created it.
 */
package com.welnera.musicplayer.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.adapter.Adapter_Song_Sort;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import android.support.v4.content.ContextCompat;
import unnamed.DragStartListener;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import unnamed.ItemTouchCallback;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.PlaylistSongLoader;
import unnamed.RecentSongsLoader;
import unnamed.Song;
import unnamed.SongLoader;
import unnamed.TopTracksLoader;
import unnamed.TrackCursorLoader;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * onStartDrag is the DragStartListener callback; it hands the touched row to itemTouchHelper so
 * the drag can start.
 */
public class PlaylistDetailActivity extends BaseActivity implements DragStartListener {
    @BindView(2131232553)
    RecyclerView recyclerView;

    @BindView(R.id.txtPlaylistName)
    TextView txtPlaylistName;

    @BindView(R.id.fab)
    FloatingActionButton fab;


    private Adapter_Song_Sort adapter;
    /**
     * loadSongs replaces this list rather than adding to it; the adapter only receives it in
     * notifyAdapter.
     */
    private ArrayList<Song> songs = new ArrayList<>();

    /**
     * Stays null when onCreate's condition is false, which is why onStartDrag repeats that
     * condition.
     */
    private ItemTouchHelper itemTouchHelper;

    @OnClick(R.id.fab)
    public void onFabClick(View view) {
        // Runs 300 ms after the click on the main thread, so getSongIds() returns whatever the
        // adapter holds at that moment. The queue starts at position 0 before shuffle is turned
        // on, so it applies to this new queue. If
        // playQueue throws RemoteException, the shuffle change and the screen change still happen.
        new Handler().postDelayed(() -> {
            try {
                MusicServiceHelper.playQueue(PlaylistDetailActivity.this,
                        adapter.getSongIds(), 0, -1L, MusicUtils.SourceType.NA, false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Cycles only when the mode reads 0, so a nonzero shuffle mode is left as it is.
            if (MusicServiceHelper.getShuffleMode() == 0)
                MusicServiceHelper.cycleShuffleMode();

            startNowPlayingActivity();
        }, 300);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_detail);
        ButterKnife.bind(this);

        // The adapter starts with no songs, so the list stays empty until LoadSongsTask finishes.
        adapter = new Adapter_Song_Sort(this, this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Drag reordering is only offered for regular playlists
        if (settings.playlistType == 3 || !AppSettings2.isAutoPlaylistShown()) {
            // The callback is built on the adapter, so drag moves act on the adapter's own list.
            itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        txtPlaylistName.setText(settings.playlistName);

        fab.setImageDrawable(MaterialDrawableBuilder.with(this).setIcon(MaterialDrawableBuilder.IconValue.SHUFFLE).setColor(ContextCompat.getColor(this, R.color.playerColorPrimary)).setSizeDp(40).build());


        // The empty string is never read, because doInBackground ignores its parameters.
        new PlaylistDetailActivity.LoadSongsTask().execute("");


        // The banner goes into the view with id adViewLyrics, using the banner type from freshly
        // loaded AppSettings.
        AdManager.getInstance(this).showBannerByType(findViewById(R.id.adViewLyrics), AppSettings.load().ads.type.bannerType, false);
    }

    @OnClick(R.id.imgBack)
    public void onBack(View view) {
        finish();
        // Called right after finish so this screen slides out to the right while the revealed
        // screen holds.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    @OnClick(R.id.imgSearch)
    public void onSearch(View view){
        Intent i = new Intent(this, SearchLibraryActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
    }


    private void startNowPlayingActivity() {
        Intent intent = new Intent(this, NowPlayingActivity.class);
        this.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation);
    }

    /**
     * Runs on the AsyncTask worker thread. With auto playlists shown, type 0 loads recent songs,
     * type 1 the recently played songs, type 2 top tracks, and any other type (including 3) loads by
     * playlistId. Without auto playlists, every type loads by playlistId.
     */
    private void loadSongs() {
        if (AppSettings2.isAutoPlaylistShown()) {
            switch (settings.playlistType) {
                case 0:
                    songs = RecentSongsLoader.getSongs(this);
                    break;
                case 1:
                    // The new loader instance is not kept; the next line reads the cursor only
                    // through the static getCursor.
                    new TrackCursorLoader(this, TrackCursorLoader.QueryType.RecentSongs);
                    songs= SongLoader.getSongsFromTracks(TrackCursorLoader.getCursor());
                    break;
                case 2:
                    songs= SongLoader.getSongsFromTracks(TopTracksLoader.getTopTracks());
                    break;
                default:
                    songs= PlaylistSongLoader.getSongsInPlaylist(this, settings.playlistId);
                    break;
            }
        }
        else {
            songs = PlaylistSongLoader.getSongsInPlaylist(this, settings.playlistId);
        }
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Same test as onCreate. When it fails, itemTouchHelper may be null, so the drag request
        // is ignored.
        if(settings.playlistType == 3 || !AppSettings2.isAutoPlaylistShown()) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    /**
     * The String result is only a completion marker; notifyAdapter ignores it.
     */
    class LoadSongsTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Writes the songs field from the worker thread; the adapter sees it only after
            // onPostExecute.
            loadSongs();
            return "Executed";
        }

        @Override
        protected void onPostExecute(String s) {
            notifyAdapter(s);
        }

        private void notifyAdapter(String result) {
            // The list is handed to the adapter here on the main thread, with the refresh call.
            adapter.setSongs(songs);
            adapter.notifyDataSetChanged();
        }
    }

}
