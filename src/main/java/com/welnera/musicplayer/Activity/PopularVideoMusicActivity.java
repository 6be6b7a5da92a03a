/*
 * Shows a list of YouTube videos from a playlist picked in the options menu. loadPlaylist chains
 * three YouTubeApi requests on the io scheduler: playlist video ids, then those videos' details,
 * then the channels of those videos. It copies each channel's thumbnail URL onto its tracks, then
 * replaces videos on the main thread and refreshes the adapter. The loading indicator is built in
 * code, shown when each load starts and hidden on success or error. onResume opens
 * PlayVideoActivity once whenever settings.pendingVideoPlayback is set.
 */
package com.welnera.musicplayer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.CustomProgressBar.LoadingIndicatorView;
import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.OnlineViewModel.AdapterForItemTubeSmall;
import com.welnera.musicplayer.R;

import java.util.ArrayList;

import unnamed.ChannelResponse;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.TrackInfo;
import unnamed.YouTubeApi;

public class PopularVideoMusicActivity extends BaseActivity {

    @BindView(2131232651)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Built in initLoadingIndicator, not by view binding, so it is null until onCreate calls that
     * method.
     */
    public LoadingIndicatorView loadingIndicator;

    private AdapterForItemTubeSmall adapter;
    /**
     * The adapter gets this list at construction; loadPlaylist later assigns a new list and
     * showVideos hands it over through setItems.
     */
    private ArrayList<TrackInfo> videos = new ArrayList<TrackInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_video_music);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setupActionBar();
        // Must come before loadPlaylist, which calls loadingIndicator.show().
        initLoadingIndicator();

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new AdapterForItemTubeSmall(this, videos);
        recyclerView.setAdapter(adapter);

        // The screen opens on the same playlist as the action_top_music menu item.
        loadPlaylist("PLFgquLnL59anfy66Thi2waVYeMxbfgHr1");

        // On the first launches (launchCount of 2 or less) the overflow menu opens by itself. It
        // is posted 100 ms later instead of being called directly inside onCreate.
        if(settings.launchCount <= 2){
            new Handler().postDelayed(()->{
                toolbar.showOverflowMenu();

            }, 100);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before the activity starts, so coming back to this screen does not
        // open the player again.
        if(settings.pendingVideoPlayback){
            settings.pendingVideoPlayback = false;
            startActivity(new Intent(this, PlayVideoActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation);
        }
    }

    /**
     * The subscription is not stored. A load started earlier still delivers its result when it
     * finishes, and whichever result arrives last is the one shown.
     */
    public void loadPlaylist(String pId){
        String APP_BROWSER_KEY = "";
        YouTubeApi.getInstance().getPlaylistVideos(APP_BROWSER_KEY, pId)
                .flatMap(vl -> {
                    return YouTubeApi.getInstance().getVideoDetails(APP_BROWSER_KEY, vl.videoIds)
                            .flatMap(trackInfos -> {
                                // Builds a comma-separated id list; for tracks with channels A, B,
                                // A it gives "A,B,A", keeping duplicates.
                                String channelIds = "";
                                for (TrackInfo track : trackInfos) {
                                    if (!TextUtils.isEmpty(channelIds)) {
                                        channelIds += ",";
                                    }
                                    channelIds += track.getChannelId();
                                }

                                // Fetch the channels for the collected ids and copy their data onto the matching tracks
                                return YouTubeApi.getInstance().getChannelInfo(channelIds)
                                        .map(channelList -> {
                                            // Compares every track with every channel, n times m
                                            // checks. A track with no matching channel keeps its
                                            // earlier thumbnail value.
                                            for (TrackInfo track : trackInfos) {
                                                for (ChannelResponse.ChannelItem channel : channelList.items) {
                                                    // Matching is exact string equality between a
                                                    // track's channel id and a channel's id, checked for every
                                                    // track against every channel. The matched channel's
                                                    // thumbnail URL is stored with setChannelThumbnailUrl.
                                                    if (track.getChannelId().equals(channel.id)) {
                                                        track.setChannelThumbnailUrl(channel.snippet.thumbnails.defaultThumbnail.url);
                                                    }
                                                }
                                            }

                                            return trackInfos;
                                        });
                            });
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trackInfos -> {
                    // Hidden before the empty check, so the indicator also goes away when nothing
                    // came back.
                    loadingIndicator.hide();
                    // An empty or null result keeps the list already on screen.
                    if (trackInfos == null || trackInfos.size() == 0) {
                        return;
                    }

                    // Copies into a fresh list, so the adapter never holds the list object
                    // produced by the Rx chain.
                    videos = new ArrayList<>();
                    for (int i = 0; i < trackInfos.size(); i++) {
                        videos.add(trackInfos.get(i));
                    }


                    showVideos();

                }, throwable -> {
                    // The error only hides the indicator; the current list stays and no message is
                    // shown.
                    loadingIndicator.hide();
                });
        // Shown after subscribing. The result or error handler, delivered through the main-thread
        // scheduler, is what hides it.
        loadingIndicator.show();

    }

    public void initLoadingIndicator() {
        float density = getResources().getDisplayMetrics().density;
        // Converts 25 dp to pixels and rounds; at density 2.0, 25 * 2 + 0.5 = 50.5 gives 50.
        int size = (int) (25 * density + .5f);
        loadingIndicator = new LoadingIndicatorView(this, size);
        // Starts fully transparent.
        loadingIndicator.setAlpha(0);
        loadingIndicator.setId(R.id.slider_loading);
        // Width and height are twice the indicator's radius, so the view is a square that fits its
        // circle.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(loadingIndicator.radius*2), (int)(loadingIndicator.radius*2));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingIndicator.setLayoutParams(params);
        ((RelativeLayout)findViewById(R.id.collapsingParent)).addView(loadingIndicator);
    }


    public void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Trending Music");
        }
    }

    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            // Does nothing when there is no support action bar.
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.txt_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Search opens SearchableActivity. Every other listed item sets the title to its own menu
        // title and loads its playlist.
        if (id == R.id.action_search) {
            openSearch();
        } else if (id == R.id.action_trending) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLFgquLnL59anY3ZwTGcV_5ROFhyGF1U4l");
        } else if (id == R.id.action_top_music) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLFgquLnL59anfy66Thi2waVYeMxbfgHr1");
        } else if (id == R.id.action_recommend) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLcfQmtiAG0X-fmM85dPlql5wfYbmFumzQ");
        } else if (id == R.id.action_iran) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLH6pfBXQXHEC2uDmDy5oi3tHW6X8kZ2Jo");
        } else if (id == R.id.action_hiphop) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLDcnymzs18LWrKzHmzrGH1JzLBqrHi3xQ");
        } else if (id == R.id.action_pop) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLr8RdoI29cXIlkmTAQDgOuwBhDh3yJDBQ");
        } else if (id == R.id.action_bollywood) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLYAYp5OI4lRLf_oZapf5T5RUZeUcF9eRO");
        } else if (id == R.id.action_rock) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PL5ep_pPaQcTe05W_o7KIuS374Q8s7jMDo");
        } else if (id == R.id.action_bursa) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PL0zQrw6ZA60Z6JT4lFH-lAq5AfDnO2-aE");
        } else if (id == R.id.action_kpop) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLhd1HyMTk3f5PzRjJzmzH7kkxjfdVoPPj");
        } else if (id == R.id.action_kids) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLvLX2y1VZ-tFJCfRG7hi_OjIAyCriNUT2");
        } else if (id == R.id.action_soma) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLFRSDckdQc1th9sUu8hpV1pIbjjBgRmDw");
        } else if (id == R.id.action_kosar) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLhInz4M-OzRUsuBj8wF6383E7zm2dJfqZ");
        } else if (id == R.id.action_iraq) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLVXq77mXV53-Np39jM456si2PeTrEm9Mj");
        } else if (id == R.id.action_JQuery) {
            setToolbarTitle(item.getTitle().toString());
            loadPlaylist("PLQog_FHUHAFUDDQPOTeAWSHwzFV1Zz5PZ");
        }

        // Every item, handled or not, is also passed to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }


    private void openSearch() {
        Intent intent = new Intent(this, SearchableActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }



    private void showVideos(){
        // Hands the latest videos list to the adapter, because loadPlaylist replaced the list
        // object the adapter was built with.
        adapter.setItems(videos);
        adapter.notifyDataSetChanged();
    }

}
