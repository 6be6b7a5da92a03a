/*
 * Plays the video held in the shared PlayerState, fills in its title, channel and view count, and
 * then fetches related videos into a list below. The related-video request runs in two steps: it
 * fetches the related ids, then fetches details for those ids. The work runs on the io scheduler
 * and the result is handled on the main thread. A loading ring is built in code, centred in the
 * layout, and is visible only while that request is pending.
 */
package com.welnera.musicplayer.Activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.welnera.musicplayer.CustomProgressBar.LoadingIndicatorView;
import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.OnlineViewModel.AdapterForItemTubeSmall;
import com.welnera.musicplayer.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.TrackInfo;
import unnamed.YouTubeApi;

/**
 * Plays PlayerState.videoTrack in the player view, shows its title, channel and views, and lists
 * the videos related to it; a tap on one of them opens it here in turn.
 */
public class PlayVideoActivity extends BaseActivity {

    /**
     * Created in onCreate after the list adapter and before loadRelatedVideos, which shows it
     * straight away.
     */
    public LoadingIndicatorView loadingIndicator;
    private AdapterForItemTubeSmall adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        // The video must already be stored in settings before this screen starts, because every
        // step below reads it.
        TrackInfo video = settings.videoTrack;
        YouTubePlayerView playerView = findViewById(R.id.youtube_player_view);
        // The player is released when this activity is destroyed.
        getLifecycle().addObserver(playerView);
        // The same video id is passed to loadRelatedVideos at the end of onCreate.
        playerView.loadVideo(video.getVideoId());

        ((TextView) findViewById(R.id.txt_video_title)).setText(video.getTitle());
        ((TextView) findViewById(R.id.txt_video_author)).setText(video.getArtist());
        ((TextView) findViewById(R.id.txt_video_totalView)).setText(video.getViewCount());

        RecyclerView recyclerView = findViewById(R.id.recycler_view_art);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Starts with an empty list that stays empty until the request fills it.
        adapter = new AdapterForItemTubeSmall(this, new ArrayList<TrackInfo>());
        recyclerView.setAdapter(adapter);

        // 25 dp is converted to pixels and rounded by adding .5 and truncating. At density 2.0
        // this gives 50.5, so the radius is 50 px and the view is 100 px square, as the layout
        // params below use radius * 2.
        loadingIndicator = new LoadingIndicatorView(this, (int) (25 * getResources().getDisplayMetrics().density + .5f));
        // Invisible until show is called, so no ring appears outside a request.
        loadingIndicator.setAlpha(0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (loadingIndicator.radius * 2), (int) (loadingIndicator.radius * 2));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingIndicator.setLayoutParams(params);
        ((RelativeLayout) findViewById(R.id.relativeview)).addView(loadingIndicator);

        loadRelatedVideos(video.getVideoId());
    }

    /**
     * The related video ids are fed into the details request, as TrackListFragment does with
     * search results.
     */
    private void loadRelatedVideos(String videoId) {
        loadingIndicator.show();
        // Results arrive on the main thread because the handler touches the adapter and the
        // indicator.
        YouTubeApi.getInstance().getRelatedVideos("", videoId)
                .flatMap(related -> YouTubeApi.getInstance().getVideoDetails("", related.videoIds))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> {
                    loadingIndicator.hide();
                    // A null or empty result hides the ring and leaves the list as it was.
                    if (videos == null || videos.size() == 0) {
                        return;
                    }
                    adapter.setItems(videos);
                    adapter.notifyDataSetChanged();
                }, throwable -> loadingIndicator.hide());
    }
}
