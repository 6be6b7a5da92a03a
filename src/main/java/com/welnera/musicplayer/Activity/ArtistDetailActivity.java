/*
 * Shows one artist's songs. onCreate sets up the toolbar with the artist name from PlayerState and
 * starts LoadArtistSongsTask. The task's background step queries the songs, puts a placeholder row
 * at the front and builds the adapter, and its post-execute step attaches that adapter to the
 * list. The shuffle button reads the same adapter, so it does nothing until loading has set it.
 */
package com.welnera.musicplayer.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.adapter.Adapter_Artist_Detail;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AppSettings;
import android.support.v4.content.ContextCompat;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.Song;
import unnamed.SongQuery;

public class ArtistDetailActivity extends BaseActivity {
    private ArrayList<Song> songs;
    /**
     * Null until loadSongs runs. The shuffle handler checks this to ignore taps that happen before
     * loading finishes.
     */
    private Adapter_Artist_Detail adapter;

    @BindView(2131230971)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(2131231630)
    FloatingActionButton fab;

    @OnClick(2131231630)
    public void onFloatingClick(View v)
    {

        // Deferred 300 ms; a tap before the songs have loaded does nothing. The queue starts at 0
        // and shuffle is turned on after it. A
        // RemoteException is only logged, and now-playing still opens.
        new Handler().postDelayed(() -> {
            if (adapter == null)
                return;

            try {
                // The ids come from the adapter that loadSongs built over the list whose first
                // entry is the placeholder song.
                MusicServiceHelper.playQueue(
                        this,
                        adapter.getSongIds(),
                        0,
                        -1L,
                        MusicUtils.SourceType.NA,
                        false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Only a mode of 0 triggers a single cycleShuffleMode call. A non-zero mode stays as
            // it is.
            if (MusicServiceHelper.getShuffleMode() == 0)
                MusicServiceHelper.cycleShuffleMode();
            openNowPlaying();
        }, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_detail);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(settings.artistName);
        }

        fab.setImageDrawable(MaterialDrawableBuilder
                .with(ArtistDetailActivity.this)
                .setIcon(MaterialDrawableBuilder.IconValue.SHUFFLE)
                .setColor(ContextCompat.getColor( this,R.color.white))
                .setSizeDp(40)
                .build());

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The single empty string reaches loadSongsInBackground as params, but nothing reads it.
        new ArtistDetailActivity.LoadArtistSongsTask().execute(new String[]{""});

        // Init ID Ads
        AdManager.getInstance(this).showBannerByType(findViewById(R.id.adView), AppSettings.load().ads.type.bannerType, false);

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            launchSearch(this);
        }
        return super.onOptionsItemSelected(item);
    }

    // Open Activity Search
    public static void launchSearch(Activity context) {
        Intent intent = new Intent(context, SearchLibraryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }


    /**
     * A raw AsyncTask. doInBackground runs loadSongs off the main thread, and onPostExecute, which
     * runs on the main thread, attaches the adapter built there. The returned string only carries
     * control to onPostExecute, and its value is never read.
     */
    class LoadArtistSongsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return loadSongsInBackground((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {

            showSongs((String) result);
        }

        protected String loadSongsInBackground(String...params) {
            loadSongs();
            return "Executed";
        }

        protected void showSongs(String result) {
            // adapter was assigned in the background step, which finishes before onPostExecute
            // runs.
            recyclerView.setAdapter(adapter);
        }
    }

    private void loadSongs() {
        // Queries by settings.artistId. The returned list is then changed in place by the next
        // line.
        songs = SongQuery.byArtist(ArtistDetailActivity.this, settings.artistId);
        // Inserts a placeholder Song with -1 ids and "dummy" text at index 0, which moves every
        // real song down by one. For example, three songs found give a list of four, with the
        // first real song at index 1.
        songs.add(0,new Song(-1L, -1L, -1L, "dummy", "dummy", "dummy",-1,-1));

        // The artist id is passed along with the list.
        adapter = new Adapter_Artist_Detail(ArtistDetailActivity.this, songs,settings.artistId);

    }


    private void openNowPlaying() {

        // Each call starts a new NowPlayingActivity. send_in animates the incoming screen and hold
        // animates this one.
        Intent intent = new Intent(this, NowPlayingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.send_in, R.anim.hold);
    }

}
