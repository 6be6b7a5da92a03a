/*
 * Shows one album. It reads the album id and name from the shared PlayerState held in settings,
 * which BaseActivity sets, and displays the cover through ImageLoader. In onCreate, on the main
 * thread, it fills the RecyclerView with the album's songs. The shuffle button plays those songs
 * as a queue through MusicServiceHelper and then opens now-playing. ButterKnife.bind must run
 * before any view field is used, because the fields stay null until then.
 */
package com.welnera.musicplayer.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.adapter.Adapter_MSong;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AlbumSongLoader;
import unnamed.AppSettings;
import android.support.v4.content.ContextCompat;
import unnamed.CornerProcessor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.MusicUtils2;
import unnamed.Song;

public class AlbumDetailActivity extends BaseActivity {

    /**
     * Created in setupAdapter during onCreate. onFloatingClick reads song ids from it without a
     * null check, so the button relies on onCreate having finished.
     */
    private Adapter_MSong adapter ;
    @BindView(R.id.image_cover)
    ImageView imageCover;

    /**
     * Numeric ids are used as they are given here, and the generated binding class looks up the
     * same values.
     */
    @BindView(2131230854)
    RecyclerView recyclerView;

    @BindView(2131230855)
    Toolbar toolbar;

    @BindView(2131230853)
    FloatingActionButton fab;

    @OnClick(2131230853)
    public void onFloatingClick(View view)
    {
        // Playback is deferred 300 ms. The queue starts at position 0 and shuffle is turned on
        // afterwards. A RemoteException from playQueue is only logged, and shuffle and now-playing
        // still proceed.
        new Handler().postDelayed(() -> {

            try {
                // Passes every song id in adapter order with a start index of 0. The -1L,
                // SourceType.NA and false arguments are passed through as given.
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
            // Only a mode of 0 triggers a single cycleShuffleMode call, so a mode that is already
            // non-zero is left unchanged.
            if (MusicServiceHelper.getShuffleMode() == 0)
                MusicServiceHelper.cycleShuffleMode();
            MusicUtils2.startNowPlaying(AlbumDetailActivity.this);
        }, 300);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        // Fills imageCover, recyclerView, toolbar and fab through AlbumDetailActivity_ViewBinding,
        // so every view access below depends on this call.
        ButterKnife.bind(this);

        toolbar.setTitleTextColor(ContextCompat.getColor( this,R.color.white));
        setSupportActionBar(toolbar);
        // The calls on getSupportActionBar() run only when it returns non-null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The title comes from PlayerState, so settings.albumName must be set before this
            // screen starts.
            getSupportActionBar().setTitle(settings.albumName);
        }

        // Replaces the button image with a white 40 dp shuffle icon built in code.
        fab.setImageDrawable(MaterialDrawableBuilder
                .with(AlbumDetailActivity.this)
                .setIcon(MaterialDrawableBuilder.IconValue.SHUFFLE)
                .setColor(ContextCompat.getColor( this,R.color.white))
                .setSizeDp(40)
                .build());

        // Load Album Cover
        ImageLoader.getInstance().displayImage(String.valueOf(MusicUtils.albumArtUri(settings.albumId)), imageCover, new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.image_blured)
                .cacheOnDisk(true)
                .postProcessor(new CornerProcessor(400))
                .build()
        );

        // Load Album Songs
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The layout manager is set first, so the list can lay out as soon as the adapter is
        // attached.
        setupAdapter();

        // Init ID Ads
        AdManager.getInstance(this).showBannerByType(findViewById(R.id.adView), AppSettings.load().ads.type.bannerType, false);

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
        // Every item, including up navigation, also goes to the superclass, even after the search
        // screen has been launched.
        return super.onOptionsItemSelected(item);
    }

    // Open Activity Search
    public static void launchSearch(Activity context) {
        // Static, so any Activity can open the search screen. NO_ANIMATION suppresses the window
        // transition.
        Intent intent = new Intent(context, SearchLibraryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    private void setupAdapter()
    {
        // Loads the album's songs on the calling thread. An adapter is built from that list and
        // attached at once.
        ArrayList<Song> songs = AlbumSongLoader.load(getApplicationContext(), settings.albumId);
        adapter = new Adapter_MSong(this, songs);
        recyclerView.setAdapter(adapter);
    }
}
