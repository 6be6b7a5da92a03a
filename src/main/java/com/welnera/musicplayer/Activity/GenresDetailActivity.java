/*
 * Lists the songs of one genre and plays them shuffled from a floating button. onCreate binds the
 * views, gives the list its layout manager and starts GenresLoadTask. That task loads the songs
 * for settings.genreId and builds Adapter_MSong in the background, then attaches the adapter on
 * the main thread. The floating button reads its queue from that same adapter, so it does nothing
 * until loading has finished. Now Playing opens after a shuffled play, or on resume when the
 * shared settings.showNowPlaying flag is set.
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

import com.welnera.musicplayer.R;
import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.adapter.Adapter_MSong;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AppSettings;
import android.support.v4.content.ContextCompat;
import unnamed.GenreSongLoader;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.Song;

/**
 * settings, which supplies the genre id, the genre name and the Now Playing flag, is inherited
 * rather than declared here.
 */
public class GenresDetailActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these three fields through
     * GenresDetailActivity_ViewBinding. They are null before that call, and that binding's unbind
     * sets them back to null.
     */
    @BindView(2131231630)
    FloatingActionButton fab;
    @BindView(2131231845)
    RecyclerView recyclerView;
    @BindView(2131233121)
    TextView txtPlaylistName;
    /**
     * Null until the load task's background step has run; onFloatingClick returns early while it
     * is.
     */
    private Adapter_MSong adapter;
    /**
     * The load task replaces this list with the one it loads rather than adding to it.
     */
    private ArrayList<Song> songs = new ArrayList<>();

    // Loads the songs of the selected genre off the main thread, then attaches the adapter.
    class GenresLoadTask extends AsyncTask<String, String, Object> {
        private GenresLoadTask() {
        }

        @Override
        protected Object doInBackground(String... params) {
            // The params from onCreate are passed on, but loadGenres never reads them.
            return this.loadGenres(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The cast holds because doInBackground always returns the String from loadGenres.
            this.showAdapter(((String)result));
        }

        protected String loadGenres(String[] params) {
            // Both assignments happen on the background thread. The adapter reaches the list only
            // in onPostExecute, on the main thread.
            GenresDetailActivity.this.songs = GenreSongLoader.loadSongs(GenresDetailActivity.this, GenresDetailActivity.this.settings.genreId);
            GenresDetailActivity.this.adapter = new Adapter_MSong(GenresDetailActivity.this, GenresDetailActivity.this.songs);
            // The value only has to be a String for the cast in onPostExecute; showAdapter ignores
            // it.
            return "Executed";
        }

        protected void showAdapter(String result) {
            GenresDetailActivity.this.recyclerView.setAdapter(GenresDetailActivity.this.adapter);
        }
    }

    @OnClick(value={2131231126})
    public void onBack(View view) {
        this.finish();
        // Called right after finish so that hold and fade_out replace the default closing
        // animation.
        this.overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @OnClick(value={2131231630})
    public void onFloatingClick(View view) {
        // The body runs on the main thread 300 ms after the tap. The queue is the adapter's song
        // ids in list order, started at index 0; a tap before the songs have loaded does nothing.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (this.adapter == null)
                return;
            try {
                MusicServiceHelper.playQueue(GenresDetailActivity.this, this.adapter.getSongIds(), 0, -1L, MusicUtils.SourceType.NA, false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Called after playQueue so turning shuffle on
            // applies to the queue that was just loaded. A RemoteException above is only logged,
            // and Now Playing still opens.
            if (MusicServiceHelper.getShuffleMode() == 0)
                MusicServiceHelper.cycleShuffleMode();
            this.startNowPlaying();
        }, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before recyclerView is
        // used, or the bound fields are still null.
        this.setContentView(2131361821);
        ButterKnife.bind(this);
        this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The task runs asynchronously, so the title, icon and banner below are set before the
        // songs appear.
        new GenresLoadTask().execute(new String[]{""});
        this.txtPlaylistName.setText(this.settings.genreName);
        this.fab.setImageDrawable(MaterialDrawableBuilder.with(this).setIcon(MaterialDrawableBuilder.IconValue.SHUFFLE).setColor(ContextCompat.getColor(this, 2131034244)).setSizeDp(40).build());
        AdManager.getInstance(this).showBannerByType(this.findViewById(2131230830), AppSettings.load().ads.type.bannerType, false);
    }

    @OnClick(value={2131231133})
    public void onSearch(View view) {
        Intent searchIntent = new Intent(this, SearchLibraryActivity.class);
        // FLAG_ACTIVITY_NO_ANIMATION skips the transition into the search screen.
        searchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.startActivity(searchIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before starting so that the next resume does not open Now Playing
        // again.
        if(this.settings.showNowPlaying) {
            this.settings.showNowPlaying = false;
            this.startNowPlaying();
        }
    }

    private void startNowPlaying() {
        this.startActivity(new Intent(this, NowPlayingActivity.class));
        this.overridePendingTransition(R.anim.send_in, R.anim.no_animation);
    }
}
