/*
 * Lists the songs of one folder. onCreate shows the folder name and starts LoadFolderSongsTask,
 * which filters PlayerState's song list by folder path in the background and attaches the
 * resulting adapter on the main thread. The shuffle button queues those songs and turns shuffle
 * on. onResume opens now-playing once when PlayerState's showNowPlaying flag is set, and clears
 * the flag. The back and search buttons both close the screen with a slide transition.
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
import com.welnera.musicplayer.adapter.Adapter_MSong;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AppSettings;
import android.support.v4.content.ContextCompat;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.PlayerState;
import unnamed.Song;

public class FolderDetailActivity extends BaseActivity {

    private Adapter_MSong adapter ;
    /**
     * Starts empty and is replaced by the filtered list in loadSongs.
     */
    private ArrayList<Song> songs = new ArrayList<>();

    @BindView(R.id.txtPlaylistName)
    TextView txtPlaylistName;

    @BindView(2131231716)
    RecyclerView recyclerView;

    @BindView(2131231630)
    FloatingActionButton fab;

    @OnClick(2131231630)
    public void onFloatingClick(View view) {

        // Deferred 300 ms; a tap before the songs have loaded does nothing. The queue starts at 0
        // and shuffle is turned on after it. A
        // RemoteException is only logged, and now-playing still opens.
        new Handler().postDelayed(() -> {
            if (adapter == null)
                return;

            try {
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
            if (MusicServiceHelper.getShuffleMode() == 0)
                MusicServiceHelper.cycleShuffleMode();
            openNowPlaying();
        }, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fore_folder);

        ButterKnife.bind(this);

        // Reassigns settings from PlayerState.getInstance(), which is the same call BaseActivity's
        // field initializer makes.
        settings = PlayerState.getInstance();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));

        // The folder name must already be set in PlayerState before this screen starts.
        txtPlaylistName.setText(settings.folderName);

        fab.setImageDrawable(MaterialDrawableBuilder
                .with(FolderDetailActivity.this)
                .setIcon(MaterialDrawableBuilder.IconValue.SHUFFLE)
                .setColor(ContextCompat.getColor( this,R.color.white))
                .setSizeDp(40)
                .build());

        // The empty string argument is passed through but never read.
        new LoadFolderSongsTask().execute(new String[]{""});

        // Init ID Ads
        AdManager.getInstance(this).showBannerByType(findViewById(R.id.adView), AppSettings.load().ads.type.bannerType, false);

    }

    @OnClick(R.id.imgBack)
    public void onBack(View v)
    {
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

    }

    @OnClick(R.id.btnSearch)
    public void onSearch(View v) {
        // Does the same as onBack: the screen closes, and no search screen is opened here.
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before opening, so a later resume, such as coming back from
        // now-playing, does not open now-playing again.
        if (settings.showNowPlaying == true)
        {
            settings.showNowPlaying = false;
            openNowPlaying();
        }

    }

    private void openNowPlaying() {

        Intent intent = new Intent(this, NowPlayingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.send_in, R.anim.hold);
    }

    /**
     * doInBackground runs loadSongs off the main thread, and onPostExecute attaches the adapter on
     * the main thread. The returned string is never read.
     */
    class LoadFolderSongsTask extends AsyncTask {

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
            recyclerView.setAdapter(adapter);
        }
    }

    private void loadSongs() {

        // Reads settings.songs and settings.folderPath as they are when the task runs.
        songs = filterByFolder(settings.songs,settings.folderPath);
        adapter = new Adapter_MSong(FolderDetailActivity.this, songs);

    }

    /**
     * A song matches when getFolderPath() equals the given path exactly, which is case-sensitive. A
     * null getFolderPath() throws here.
     */
    private ArrayList<Song> filterByFolder(ArrayList<Song> songs, String path) {

        ArrayList<Song> folderSongs = new ArrayList<>();

        // Keeps the input order. For example, songs in folders A, B and A, filtered by A, give the
        // first and third songs.
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getFolderPath().equals(path)) {
                folderSongs.add(songs.get(i));
            }
        }
        // An empty input or no match gives an empty list, not null.
        return folderSongs;
    }
}
