/*
 * Runs the home screen: five non-scrolling track lists and a video pager filled from network
 * requests, a mini player bar kept in step with the music service, and a drawer menu that routes
 * to other screens. onCreate binds views, builds the adapters and loading indicator, then
 * registers a connectivity receiver whose first connected broadcast calls loadContent, which
 * starts every remote load; a REFRESH event calls it again. Each load callback replaces its
 * backing list, passes it to its adapter and shows or hides its section. updateRunnable polls the
 * service every 100 ms until onStop removes it, and onResume or setupPlayerControls restart it.
 * State shared with other code sits in the inherited settings object.
 */
package com.welnera.musicplayer.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.PermissionUtils;
import com.welnera.musicplayer.CustomProgressBar.LoadingIndicatorView;
import com.welnera.musicplayer.OnlineFragment.Fragment_Single_Video;
import com.welnera.musicplayer.OnlineViewModel.AdapterForItemCloud;
import com.welnera.musicplayer.utils.rate.RateMeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.welnera.musicplayer.R;

import net.steamcrafted.materialiconlib.MaterialIconView;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import unnamed.ApkIntents;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import unnamed.BlurHelper;
import unnamed.ChannelResponse;
import unnamed.ErrorLoggingSubscriber;
import unnamed.EventType;
import unnamed.FeatureFlags;
import unnamed.LibraryTabAdapter;
import unnamed.MessageEvent;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.MusicUtils2;
import com.blankj.utilcode.util.NetworkUtils;
import unnamed.PlayPauseDrawable;
import unnamed.RateHelper;
import unnamed.SongUpdater;
import unnamed.Track;
import unnamed.TrackInfo;
import unnamed.VideoPageTransformer;
import unnamed.YouTubeApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * The type Home activity.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Every field annotated with BindView is filled by ButterKnife.bind in onCreate, so these are
     * null before that call and any method touching them must run after it.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(2131232966)
    TabLayout tabLayout;
    @BindView(2131232466)
    ViewPager viewPager;
    @BindView(2131232352)
    NavigationView navigationView;
    @BindView(2131231553)
    DrawerLayout drawer;
    @BindView(2131232667)
    RelativeLayout relativeLayoutTopTrack;
    @BindView(2131232665)
    RelativeLayout relativeLayoutHotTrack;
    @BindView(2131233120)
    TextView txtMoreTopTrack;
    @BindView(2131233119)
    TextView txtMoreHotTrack;
    @BindView(2131232654)
    RecyclerView recyclerViewRecommentTrack;
    @BindView(2131232666)
    RelativeLayout relativeLayoutRecommentTrack;
    @BindView(2131232653)
    RecyclerView recyclerViewTrendingTrack;
    @BindView(2131232668)
    RelativeLayout relativeLayoutYoulikedTrack;
    @BindView(2131232652)
    RecyclerView recyclerViewLiked;
    @BindView(2131232655)
    RecyclerView recyclerViewTopTrack;
    @BindView(2131232669)
    RelativeLayout relativeLayoutYouMightLiked;
    @BindView(2131232656)
    RecyclerView recyclerViewYouMightLike;
    /**
     * Mini player bar; updateRunnable makes it visible the first time it sees the service playing,
     * and nothing in this class hides it again.
     */
    @BindView(2131232323)
    BottomNavigationItemView bottomNavigationItemView;
    @BindView(2131233125)
    TextView txtSongTitle;
    @BindView(2131233124)
    TextView txtSongArtist;
    /**
     * Besides toggling playback, this button's view queue carries the updateRunnable loop, so the
     * loop is posted to and removed from this view.
     */
    @BindView(2131231139)
    FloatingActionButton btnPausePlay;
    @BindView(2131231099)
    LinearLayout bottombar;

    @BindView(2131231141)
    MaterialIconView btnSkipPre;

    @BindView(2131231140)
    MaterialIconView btnSkipNext;

    /**
     * Compared with MusicServiceHelper.getCurrentAudioId() in the update loop and in the bar's
     * click handler; it starts at -2.
     */
    long lastSongId = -2;
    /**
     * Latches to true the first time playback is seen, so the bar is revealed once rather than on
     * every tick.
     */
    private boolean bottomBarShown = false;
    /**
     * Set on the first connected broadcast so later connectivity changes do not reload all
     * sections; REFRESH events call loadContent without checking it.
     */
    boolean networkLoaded = false;
    MenuItem searchMenuItem;
    SearchView searchView;

    /**
     * Last play state applied to playPauseDrawable; syncPlayState redraws only when the service's
     * state differs from this value.
     */
    private boolean isPlaying = false;

    /**
     * Position of the last tab the user selected, written by the tab listener in setupTabs.
     */
    int selectedTab = 0;

    /**
     * The Playlist entries.
     */
    List<TrackInfo> playlistEntries = new ArrayList<>();
    /**
     * The Track list.
     */
    ArrayList<Track> recommendTracks = new ArrayList<>();
    /**
     * The Top tracks.
     */
    ArrayList<Track> topTracks = new ArrayList<>();
    /**
     * The Trending tracks.
     */
    ArrayList<Track> trendingTracks = new ArrayList<>();
    /**
     * The You might like tracks.
     */
    ArrayList<Track> youMightLikeTracks = new ArrayList<>();
    /**
     * The Liked adapter.
     */
    private AdapterForItemCloud likedAdapter;
    /**
     * The Top track adapter.
     */
    private AdapterForItemCloud topTrackAdapter;
    /**
     * The Recommend adapter.
     */
    private AdapterForItemCloud recommendAdapter;
    /**
     * The Trending adapter.
     */
    private AdapterForItemCloud trendingAdapter;
    /**
     * The You might like adapter.
     */
    private AdapterForItemCloud youMightLikeAdapter;
    /**
     * The Loading indicator.
     */
    public LoadingIndicatorView loadingIndicator;
    /**
     * The Update runnable.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick refreshes the title and artist text when the service's current audio id
            // differs from lastSongId.
            if (lastSongId != MusicServiceHelper.getCurrentAudioId()) {
                txtSongTitle.setText(MusicServiceHelper.getTrackName());
                txtSongArtist.setText(MusicServiceHelper.getArtistName());
            }
            // The flag is cleared before the liked songs are reloaded, so one change causes one
            // reload; the section is hidden when the reloaded list is empty, and the adapter is
            // skipped if setupRecyclerViews has not created it yet.
            if (settings.likedChanged) {
                settings.likedChanged = false;
                settings.likedTracks = MusicUtils2.getLikedSongs(HomeActivity.this);
                if (likedAdapter != null) {
                    if (settings.likedTracks.size() > 0) {
                        relativeLayoutYoulikedTrack.setVisibility(View.VISIBLE);
                    } else {
                        relativeLayoutYoulikedTrack.setVisibility(View.GONE);
                    }
                    likedAdapter.setItems(settings.likedTracks);
                    likedAdapter.notifyDataSetChanged();
                }
            }

            // The bar is revealed on the first tick where the service is playing; bottomBarShown
            // then keeps this block from running again.
            if (MusicServiceHelper.isPlaying() && !bottomBarShown) {
                bottomBarShown = true;
                bottomNavigationItemView.setVisibility(View.VISIBLE);
            }
            syncPlayState();
            // Reposting itself on the button turns this into a 100 ms polling loop; each place
            // that starts it removes pending copies first so only one chain runs.
            btnPausePlay.postDelayed(updateRunnable, 100);
        }
    };

    /**
     * Built fresh by each setupPagerAdapter call and then set on the pager.
     */
    LibraryTabAdapter pagerAdapter;

    /**
     * This checks the permission callback when the permission request for EXTERNAL_STORAGE has
     * been granted or denied.
     */
    final PermissionUtils.SimpleCallback permissionCallback = new PermissionUtils.SimpleCallback() {
        // Reached when the storage request from checkStoragePermission is granted; a denial only
        // shows a short toast.
        @Override
        public void onGranted() {
            openMainActivity();
        }

        @Override
        public void onDenied() {
            ToastUtils.showShort(R.string.permission_denied);
        }
    };

    PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();

    /**
     * Reads the service state and, when it differs from the cached isPlaying, stores it and
     * switches the drawable, e.g. cached false with the service playing gives isPlaying true and
     * the pause icon.
     */
    public void syncPlayState() {
        if (isPlaying != MusicServiceHelper.isPlaying()) {
            isPlaying = MusicServiceHelper.isPlaying();
            if (isPlaying) {
                playPauseDrawable.showPause(false);
            } else {
                playPauseDrawable.showPlay(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before the toolbar and drawer are configured, and the
        // adapters and loading indicator must exist before the connectivity receiver can trigger
        // loadContent, which uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_nav);
        ButterKnife.bind(HomeActivity.this);

        //Setup toolbar
        toolbar.setTitleTextColor(ContextCompat.getColor(this, 2131034244));
        setSupportActionBar(toolbar);
        settings.streamingMode = AppSettings2.isRecentType();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer menu is inflated before updateMenuVisibility so its findItem lookups have
        // items to find.
        navigationView.inflateMenu(R.menu.drawer_view);
        updateMenuVisibility();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.app_name);
        }

        setupRecyclerViews();
        setupLoadingIndicator();
        loadDrawables();
        // From here the receiver's first connected broadcast starts loadContent; onPause
        // unregisters it and onResume registers it again.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The stored count is copied into settings before being incremented, so settings holds the
        // count from before this launch, e.g. stored 4 gives settings 4 and stores 5.
        int launchCount = AppSettings2.getLaunchCount();
        settings.launchCount = launchCount;
        AppSettings2.setLaunchCount(launchCount + 1);

        // Runs an update check on each creation with the toast off; the drawer's check-update item
        // runs the same builder with the toast on.
        new SongUpdater.Builder(this)
                .setInterval(0L)
                .setThreadCount(2131165274)
                .setUrl("https://updates.example/test/dev/app/src/main/assets/" + getPackageName() + "/update.json")
                .setShowToast(false)
                .build()
                .checkUpdate();
    }

    /**
     * Update menu visibility int he navigation drawer
     */
    public void updateMenuVisibility() {
        // Makes every listed item visible, then hides a subset chosen by the feature flags; the
        // feedback item ends hidden in both branches. Any exception, such as from an item absent
        // from the menu, is printed and stops the remaining changes.
        try {
            navigationView.getMenu().findItem(R.id.nav_local).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_soundcloud_top_charts).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_soundcloud_popular).setVisible(true);

            navigationView.getMenu().findItem(R.id.nav_popular_videos).setVisible(true);
            navigationView.getMenu().findItem(2131232345).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_feedback).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_checkupdate).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_rate).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_share).setVisible(true);

            // With the feature flag and online mode both on, only the numeric-id item and feedback
            // are hidden; otherwise the two chart items, popular videos and feedback are hidden,
            // leaving local, the numeric-id item, check update, rate and share.
            if (FeatureFlags.enabled && ApkIntents.isOnlineEnabled()) {
                navigationView.getMenu().findItem(2131232345).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_feedback).setVisible(false);
            } else {
                navigationView.getMenu().findItem(R.id.nav_soundcloud_popular).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_feedback).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_popular_videos).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_soundcloud_top_charts).setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup loading indicator.
     */
    public void setupLoadingIndicator() {
        // Converts 25 dp to pixels rounded to the nearest whole number, e.g. density 1.5 gives
        // (int)(37.5 + 0.5) = 38.
        int radius = (int) (25 * getResources().getDisplayMetrics().density + 0.5f);
        loadingIndicator = new LoadingIndicatorView(HomeActivity.this, radius);
        // Starts fully transparent and is centred in main_layout; loadUserTracks calls show, and
        // the top-chart and search callbacks call hide.
        loadingIndicator.setAlpha(0);
        loadingIndicator.setId(R.id.loadingIndicator);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (loadingIndicator.radius * 2), (int) (loadingIndicator.radius * 2));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingIndicator.setLayoutParams(params);
        ((RelativeLayout) findViewById(R.id.main_layout)).addView(loadingIndicator);
    }

    /**
     * Load content.
     */
    public void loadContent() {
        // Starts five independent requests whose callbacks can arrive in any order; loadUserTracks
        // runs first because it shows the loading indicator, which the top-chart or search
        // callback hides, whichever returns first.
        loadUserTracks();
        loadTrendingCharts();
        loadTopCharts();
        searchTracks("nhac vang bolero");
        fetchPlaylist();
    }

    /**
     * Setup recycler views.
     */
    public void setupRecyclerViews() {
        // Each list gets a manager that refuses vertical scrolling and has nested scrolling off,
        // so the list itself never scrolls vertically.
        recyclerViewTrendingTrack.setNestedScrollingEnabled(false);
        recyclerViewTrendingTrack.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerViewRecommentTrack.setNestedScrollingEnabled(false);
        recyclerViewRecommentTrack.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerViewYouMightLike.setNestedScrollingEnabled(false);
        recyclerViewYouMightLike.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerViewLiked.setNestedScrollingEnabled(false);
        recyclerViewLiked.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerViewTopTrack.setNestedScrollingEnabled(false);
        recyclerViewTopTrack.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Adapters start on the initial empty lists; load callbacks later swap in new lists
        // through setItems, so after a load these field lists are no longer the ones displayed.
        trendingAdapter = new AdapterForItemCloud(this, trendingTracks);
        recyclerViewTrendingTrack.setAdapter(trendingAdapter);
        // Both "more" links set showTopCharts to true before opening the online screen, so they
        // open it in the same mode.
        txtMoreHotTrack.setOnClickListener(view -> {
            settings.showTopCharts = true;
            openOnlineMp3();
        });

        recommendAdapter = new AdapterForItemCloud(this, recommendTracks);
        recyclerViewRecommentTrack.setAdapter(recommendAdapter);

        youMightLikeAdapter = new AdapterForItemCloud(this, youMightLikeTracks);
        recyclerViewYouMightLike.setAdapter(youMightLikeAdapter);

        topTrackAdapter = new AdapterForItemCloud(this, topTracks);
        recyclerViewTopTrack.setAdapter(topTrackAdapter);
        txtMoreTopTrack.setOnClickListener(view -> {
            settings.showTopCharts = true;
            openOnlineMp3();
        });

        // The liked adapter starts with whatever settings.likedTracks holds now; the update loop
        // and loadTopCharts replace its items later.
        likedAdapter = new AdapterForItemCloud(this, settings.likedTracks);
        recyclerViewLiked.setAdapter(likedAdapter);

        // Run last because it starts the update loop, which reads likedAdapter and the bound
        // views.
        setupPlayerControls();
    }

    private void setupPlayerControls() {
        // Opens the now-playing screen only when the service's audio id differs from lastSongId.
        bottomNavigationItemView.setOnClickListener(view -> {
            if (lastSongId != MusicServiceHelper.getCurrentAudioId()) {
                openNowPlaying();
            }
        });
        // Skip actions run 200 ms after the tap through a handler created on the main thread.
        btnSkipPre.setOnClickListener(view -> new Handler().postDelayed(() -> MusicServiceHelper.previous(this, true), 200));
        btnSkipNext.setOnClickListener(view -> new Handler().postDelayed(() -> MusicServiceHelper.next(), 200));

        // The drawable is set to the service's current state right away, before the first loop
        // tick.
        btnPausePlay.setImageDrawable(playPauseDrawable);

        if (MusicServiceHelper.isPlaying()) {
            playPauseDrawable.showPause(false);
        } else {
            playPauseDrawable.showPlay(false);
        }
        btnPausePlay.setOnClickListener(view -> {
            // A tap animates the drawable through play then pause, and the service toggles 200 ms
            // later; the loop's syncPlayState then switches the icon if the resulting state
            // differs from the cached one.
            playPauseDrawable.showPlay(true);
            playPauseDrawable.showPause(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MusicServiceHelper.playOrPause();
                }
            }, 200);
        });
        // Removing first keeps a second loop from starting if this runs again; the first tick
        // comes after 50 ms.
        if (updateRunnable != null) {
            btnPausePlay.removeCallbacks(updateRunnable);
        }
        btnPausePlay.postDelayed(updateRunnable, 50);
    }

    private void openNowPlaying() {
        // Starts the now-playing screen after 200 ms with a slide-up transition.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(this, NowPlayingActivity.class));
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }, 200);
    }

    /**
     * Setup tabs in home screen
     */
    public void setupTabs() {
        // Needs playlistEntries to hold at least four items, which onPlaylistLoaded checks before
        // calling this.
        if (viewPager != null) {
            setupPagerAdapter(viewPager);
            // Keeping as many offscreen pages as there are pages means every video fragment stays
            // alive once created.
            viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        }
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Selecting a tab records its position and moves the pager, while the page-change listener
        // moves the tab strip, so both stay in step.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                viewPager.setCurrentItem(selectedTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Setup pager adapter.
     *
     * @param pager the pager
     */
    public void setupPagerAdapter(ViewPager pager) {
        // Adds pages for entries 0 to 3 unconditionally, so fewer than four entries throw
        // IndexOutOfBoundsException; with nine or more, pages for entries 5 to 8 follow, giving
        // eight pages, all titled "-".
        pagerAdapter = new LibraryTabAdapter(getSupportFragmentManager());

        Fragment_Single_Video fragment_single_video0 = Fragment_Single_Video.newInstance(playlistEntries.get(0));
        pagerAdapter.addFragment(fragment_single_video0, "-");

        Fragment_Single_Video fragment_single_video1 = Fragment_Single_Video.newInstance(playlistEntries.get(1));
        pagerAdapter.addFragment(fragment_single_video1, "-");

        Fragment_Single_Video fragment_single_video2 = Fragment_Single_Video.newInstance(playlistEntries.get(2));
        pagerAdapter.addFragment(fragment_single_video2, "-");

        Fragment_Single_Video fragment_single_video3 = Fragment_Single_Video.newInstance(playlistEntries.get(3));
        pagerAdapter.addFragment(fragment_single_video3, "-");

        // entry 8 is read below, so nine entries are needed
        if (playlistEntries.size() >= 9) {
            Fragment_Single_Video fragment_single_video51 = Fragment_Single_Video.newInstance(playlistEntries.get(5));
            pagerAdapter.addFragment(fragment_single_video51, "-");

            Fragment_Single_Video fragment_single_video61 = Fragment_Single_Video.newInstance(playlistEntries.get(6));
            pagerAdapter.addFragment(fragment_single_video61, "-");

            Fragment_Single_Video fragment_single_video71 = Fragment_Single_Video.newInstance(playlistEntries.get(7));
            pagerAdapter.addFragment(fragment_single_video71, "-");

            Fragment_Single_Video fragment_single_video8 = Fragment_Single_Video.newInstance(playlistEntries.get(8));
            pagerAdapter.addFragment(fragment_single_video8, "-");
        }
        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(true, new VideoPageTransformer());
    }

    /**
     * Fetch playlist.
     */
    public void fetchPlaylist() {
        // Fixed playlist id; a non-empty result is stored in playlistEntries and, through
        // onPlaylistLoaded, in settings.videoPlaylist.
        String playlistId = "PLFgquLnL59anfy66Thi2waVYeMxbfgHr1";

        // The playlist is resolved to video ids, then to video details, and then to channel info.
        // Each video takes the thumbnail URL of the channel whose id equals its channel id.
        YouTubeApi.getInstance().getPlaylistVideos("", playlistId)
                .flatMap(videoIdList -> {
                    // Video details are fetched for all returned ids in one call, and the channel
                    // lookup is nested inside so the detail list is still in scope when thumbnails
                    // are matched.
                    return YouTubeApi.getInstance().getVideoDetails("", videoIdList.videoIds).flatMap(trackInfos -> {
                        // comma-joined channel ids of all videos
                        String channelIds = "";
                        // A separator goes before every id but the first, e.g. channel ids A, B, A
                        // give "A,B,A"; repeats are not removed.
                        for (TrackInfo info : trackInfos) {
                            if (!TextUtils.isEmpty(channelIds)) {
                                channelIds += ",";
                            }
                            channelIds += info.getChannelId();
                        }

                        // For each video every returned channel is checked, and a matching id
                        // copies that channel's default thumbnail URL; a video with no match is
                        // left unchanged, and the same list object flows on as the result.
                        return YouTubeApi.getInstance().getChannelInfo(channelIds).map(channelResponse -> {
                            for (TrackInfo info : trackInfos) {
                                for (ChannelResponse.ChannelItem item : channelResponse.items) {
                                    if (info.getChannelId().equals(item.id)) {
                                        info.setChannelThumbnailUrl(item.snippet.thumbnails.defaultThumbnail.url);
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
                    // A null or empty result hides the pager, and so does a failure.
                    if (trackInfos == null || trackInfos.size() == 0) {
                        viewPager.setVisibility(View.GONE);
                    } else {
                        // Network work runs on the io scheduler and this callback on the main
                        // thread, so replacing playlistEntries and touching the pager here happens
                        // on the UI thread.
                        playlistEntries = trackInfos;
                        onPlaylistLoaded();
                    }
                }, throwable -> {
                    viewPager.setVisibility(View.GONE);
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppSettings2.setPaused(true);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise it may offer a random recommendation before
        // leaving.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            List<AppSettings.MenuItem2> recommendItems = new ArrayList<>();
            for (AppSettings.MenuGroup group : AppSettings.load().menu) {
                for (AppSettings.MenuItem2 item : group.items) {
                    // Candidates are menu items whose id is not made only of digits and that
                    // ApkIntents reports as not installed, e.g. "123" is skipped while "abc" is
                    // kept if not installed.
                    if (!item.id.matches("[0-9]+") && !ApkIntents.isInstalled(item.id)) {
                        recommendItems.add(item);
                    }
                }
            }
            if (recommendItems.size() > 0) {
                // One candidate is picked uniformly at random on each press, so repeated presses
                // can show different items.
                AppSettings.MenuItem2 item = recommendItems.get(new Random().nextInt(recommendItems.size()));
                LayoutInflater inflater = LayoutInflater.from(this);
                View contentView = inflater.inflate(R.layout.dialog_recommend, null);
                ImageView imgView = contentView.findViewById(R.id.icon);
                ImageLoader.getInstance().displayImage(item.img, imgView);
                TextView textView = contentView.findViewById(R.id.tv_message);
                // Shows the title in bold, then the description on a new line, rendered from HTML.
                textView.setText(Html.fromHtml("<b>" + item.title + "</b><br>" + item.description));
                new MaterialDialog.Builder(this)
                        .title(R.string.recommend)
                        .positiveText(R.string.cancel)
                        .onPositive((dialog, which) -> {
                            // The positive button opens the recommended item through ApkIntents
                            // using its id and leaves this activity open.
                            ApkIntents.openApp(item.id, false);
                        })
                        .customView(contentView, false)
                        .negativeText(R.string.exit)
                        .onNegative((dialog, which) -> {
                            super.onBackPressed();
                        })
                        .show();
                // Returning here keeps the activity open while the dialog shows;
                // super.onBackPressed runs only from the negative button or when no candidates
                // exist.
                return;
            }
            super.onBackPressed();
        }
    }

    // Controlling Network State
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a connection a short toast appears on every broadcast; with one, content
            // loads only the first time.
            if (!NetworkUtils.isConnected())
                ToastUtils.showShort("Không có mạng, vui lòng kiểm tra kết nối!");
            else {
                if (!networkLoaded) {
                    networkLoaded = true;
                    loadContent();
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters on every pause; onResume registers the receiver again.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collapses any open search view so the screen comes back with it closed.
        if (searchView != null) {
            searchView.setIconified(true);
        }
        if (searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }

        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Restarts the polling loop that onStop removed, clearing any pending copy first.
        if (btnPausePlay != null && updateRunnable != null) {
            btnPausePlay.removeCallbacks(updateRunnable);
            btnPausePlay.postDelayed(updateRunnable, 100);
        }
        // The resume flags are one-shot: each is cleared before acting, so the player opens once;
        // the video flag chooses PlayVideoActivity over the now-playing screen.
        if (settings.openPlayerOnResume) {
            settings.openPlayerOnResume = false;
            if (settings.openVideoOnResume) {
                settings.openVideoOnResume = false;
                startActivity(new Intent(HomeActivity.this, PlayVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            } else {
                openNowPlaying();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the polling loop while the screen is not visible.
        if (updateRunnable != null && btnPausePlay != null) {
            btnPausePlay.removeCallbacks(updateRunnable);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start records a launch with RateHelper; the rate dialog shows only when the feature
        // flag, ApkIntents' rate switch and RateHelper.shouldShowRate all agree.
        RateHelper.recordLaunch(this);
        if (FeatureFlags.enabled && ApkIntents.isRateEnabled() && RateHelper.shouldShowRate(this, 7, 3)) {
            showRateDialog();
        }
    }

    private void showRateDialog() {
        // Builds the rating dialog from the package name, app title and the feedback email in
        // AppSettings, and shows it through the framework fragment manager under the tag
        // "custom-dialog"; the drawer's rate item reuses it.
        new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
                .setHeaderTextColor(ContextCompat.getColor(this, R.color.white))
                .setHeaderBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
                .setStarsColor(ContextCompat.getColor(this, R.color.white))
                .setFeedbackEmail(AppSettings.load().email)
                .setIcon(2131165274)
                .allowRotation(true)
                .setCloseButtonTextColor(ContextCompat.getColor(this, R.color.white))
                .setRateButtonColor(ContextCompat.getColor(this, R.color.background_floating_material_dark))
                .build()
                .show(getFragmentManager(), "custom-dialog");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search action opens SearchableActivity, and the item is still passed on to the base
        // class.
        if (id == R.id.action_search) {
            openSearch(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Check storage permission.
     */
    private void checkStoragePermission() {
        // When READ_EXTERNAL_STORAGE is not yet granted, the request's result reaches
        // permissionCallback, which opens MainActivity on grant.
        if (PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            openMainActivity();
        } else {
            PermissionUtils.permission("android.permission.READ_EXTERNAL_STORAGE").callback(permissionCallback).theme(activity -> ScreenUtils.setFullScreen(activity)).request();
        }
    }

    /**
     * Open search.
     *
     * @param activity the activity
     */
    public static void openSearch(Activity activity) {
        // Takes any Activity as the launcher; the flag turns off the start animation.
        Intent intent = new Intent(activity, SearchableActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The drawer closes before any action, and returning false leaves no item marked as
        // selected.
        drawer.closeDrawer(Gravity.START);
        if (id == R.id.nav_local) {
            // Runtime permission is checked only on Android M or later; older versions open
            // MainActivity directly.
            if (MusicUtils.isAtLeastM()) {
                checkStoragePermission();
            } else {
                openMainActivity();
            }
        } else if (id == R.id.nav_soundcloud_top_charts) {
            // The two online items differ only in the showTopCharts value stored before opening
            // OnlineMp3Activity: true here, false for the popular item.
            settings.showTopCharts = true;
            openOnlineMp3();
        } else if (id == R.id.nav_soundcloud_popular) {
            settings.showTopCharts = false;
            openOnlineMp3();
        } else if (id == R.id.nav_popular_videos) {
            // Opens after 250 ms with a slide-up transition, like the other drawer screens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(HomeActivity.this, PopularVideoMusicActivity.class));
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay2);
                }
            }, 250);
        } else if (id == R.id.nav_website) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/")));
        } else if (id == R.id.nav_rate) {
            showRateDialog();
        } else if (id == R.id.nav_checkupdate) {
            // Same update check as onCreate, differing only in the toast setting.
            new SongUpdater.Builder(this)
                    .setInterval(0L)
                    .setThreadCount(2131165274)
                    .setUrl("https://updates.example/test/dev/app/src/main/assets/" + getPackageName() + "/update.json")
                    .setShowToast(true)
                    .build()
                    .checkUpdate();
        } else if (id == R.id.nav_share) {
            // Shares a store listing URL built from this package name.
            ApkIntents.share("Share App", "http://play.google.com/store/apps/details?id=" + getPackageName());
        } else {
            // Any item not handled above only shows a short toast.
            ToastUtils.showShort("Chức năng này sẽ sớm được cập nhật");
        }
        return false;
    }

    private void openMainActivity() {
        // Opens MainActivity after 250 ms with a slide-up transition.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay2);
            }
        }, 250);
    }

    private void openOnlineMp3() {
        // Opens the online screen after 250 ms with no custom transition; callers set
        // settings.showTopCharts first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(HomeActivity.this, OnlineMp3Activity.class));
            }
        }, 250);
    }

    /**
     * Load trending charts.
     */
    private void loadTrendingCharts() {
        // Requests up to 100 trending tracks from offset 0, using the client id held in settings.
        String url = "https://api-v2.soundcloud.com/charts?kind=trending&genre=soundcloud%3Agenres%3Aall-music&client_id=" + settings.clientId + "&limit=100&offset=0";
        YouTubeApi.getInstance().fetchStreams(url, true, new ErrorLoggingSubscriber<Track[]>() {
            @Override
            public void onNext(Track[] trackItem) {
                super.onNext(trackItem);
                // A non-null array is copied into a fresh list handed to the adapter; null or an
                // error hides both the list and its header, while an empty array shows the section
                // with no rows.
                if (trackItem != null) {
                    trendingTracks = new ArrayList<>();
                    for (int i = 0; i < trackItem.length; i++) {
                        trendingTracks.add(trackItem[i]);
                    }
                    recyclerViewTrendingTrack.setVisibility(View.VISIBLE);
                    relativeLayoutHotTrack.setVisibility(View.VISIBLE);
                    trendingAdapter.setItems(trendingTracks);
                    trendingAdapter.notifyDataSetChanged();
                } else {
                    recyclerViewTrendingTrack.setVisibility(View.GONE);
                    relativeLayoutHotTrack.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recyclerViewTrendingTrack.setVisibility(View.GONE);
                relativeLayoutHotTrack.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Load top charts.
     */
    private void loadTopCharts() {
        String url = "https://api-v2.soundcloud.com/charts?kind=top&genre=soundcloud%3Agenres%3Aall-music&client_id=" + settings.clientId + "&limit=100&offset=0";
        YouTubeApi.getInstance().fetchStreams(url, true, new ErrorLoggingSubscriber<Track[]>() {
            @Override
            public void onNext(Track[] trackItem) {
                super.onNext(trackItem);
                // This callback and the search callback both hide the indicator, so it disappears
                // when the first of them returns.
                if (loadingIndicator != null) {
                    loadingIndicator.hide();
                }
                if (trackItem != null) {
                    topTracks = new ArrayList<>();
                    for (int i = 0; i < trackItem.length; i++) {
                        topTracks.add(trackItem[i]);
                    }
                    updateTopTrackList();
                } else {
                    recyclerViewTopTrack.setVisibility(View.GONE);
                    relativeLayoutTopTrack.setVisibility(View.GONE);
                }
                // Liked songs are reloaded whatever the chart result, in both callbacks; the
                // section is shown when non-empty but not hidden here when empty.
                settings.likedTracks = MusicUtils2.getLikedSongs(HomeActivity.this);
                if (settings.likedTracks.size() > 0) {
                    relativeLayoutYoulikedTrack.setVisibility(View.VISIBLE);
                    recyclerViewLiked.setVisibility(View.VISIBLE);
                    likedAdapter.setItems(settings.likedTracks);
                    likedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (loadingIndicator != null) {
                    loadingIndicator.hide();
                }
                recyclerViewTopTrack.setVisibility(View.GONE);
                relativeLayoutTopTrack.setVisibility(View.GONE);
                settings.likedTracks = MusicUtils2.getLikedSongs(HomeActivity.this);
                if (settings.likedTracks.size() > 0) {
                    relativeLayoutYoulikedTrack.setVisibility(View.VISIBLE);
                    recyclerViewLiked.setVisibility(View.VISIBLE);
                    likedAdapter.setItems(settings.likedTracks);
                    likedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Load user tracks.
     */
    private void loadUserTracks() {
        String url;
        url = "http://api.soundcloud.com/users/230937279/tracks?client_id=" + settings.clientId + "&limit=100&offset=0";

        // Shown before the request so the indicator is up while all loads run.
        loadingIndicator.show();
        YouTubeApi.getInstance().fetchStreamsSimple(url, new ErrorLoggingSubscriber<Track[]>() {
            @Override
            public void onNext(Track[] trackItem) {
                super.onNext(trackItem);
                if (trackItem != null) {
                    recommendTracks = new ArrayList<>();
                    for (int i = 0; i < trackItem.length; i++) {
                        recommendTracks.add(trackItem[i]);
                    }
                    recyclerViewRecommentTrack.setVisibility(View.VISIBLE);
                    relativeLayoutRecommentTrack.setVisibility(View.VISIBLE);
                    recommendAdapter.setItems(recommendTracks);
                    recommendAdapter.notifyDataSetChanged();
                    // The recommended tracks are saved as the recent playlist only when the stored
                    // value is an empty string, so a later load does not replace an existing one.
                    if (AppSettings2.getRecentPlaylist().equals("")) {
                        String playlist = MusicServiceHelper.serializeTracks(recommendTracks);
                        AppSettings2.setRecentPlaylist(playlist);
                    }
                } else {
                    recyclerViewRecommentTrack.setVisibility(View.GONE);
                    relativeLayoutRecommentTrack.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recyclerViewRecommentTrack.setVisibility(View.GONE);
                relativeLayoutRecommentTrack.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Search tracks.
     *
     * @param keyword the keyword
     */
    private void searchTracks(String keyword) {
        // Only spaces in the keyword are encoded, e.g. "nhac vang bolero" becomes
        // "nhac%20vang%20bolero".
        String url = "http://api.soundcloud.com/tracks.json?q=" + keyword.replace(" ", "%20") + "&limit=100&offset=0&client_id=" + settings.clientId;
        YouTubeApi.getInstance().fetchStreamsSimple(url, new ErrorLoggingSubscriber<Track[]>() {
            @Override
            public void onNext(Track[] trackItems) {
                super.onNext(trackItems);
                loadingIndicator.hide();
                if (trackItems != null) {
                    youMightLikeTracks = new ArrayList<>();
                    for (int i = 0; i < trackItems.length; i++) {
                        youMightLikeTracks.add(trackItems[i]);
                    }
                    recyclerViewYouMightLike.setVisibility(View.VISIBLE);
                    relativeLayoutYouMightLiked.setVisibility(View.VISIBLE);
                    youMightLikeAdapter.setItems(youMightLikeTracks);
                    youMightLikeAdapter.notifyDataSetChanged();
                } else {
                    recyclerViewYouMightLike.setVisibility(View.GONE);
                    relativeLayoutYouMightLiked.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingIndicator.hide();
                recyclerViewYouMightLike.setVisibility(View.GONE);
                relativeLayoutYouMightLiked.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Update top track list.
     */
    private void updateTopTrackList() {
        // Shows the top section and hands the current topTracks list to its adapter.
        recyclerViewTopTrack.setVisibility(View.VISIBLE);
        relativeLayoutTopTrack.setVisibility(View.VISIBLE);
        topTrackAdapter.setItems(topTracks);
        topTrackAdapter.notifyDataSetChanged();
    }

    /**
     * On playlist loaded.
     */
    private void onPlaylistLoaded() {
        // The pager is shown and the entries shared before the size check, so with one to three
        // entries the pager is visible but this path sets no adapter; four or more are needed
        // because setupPagerAdapter reads entries 0 to 3.
        viewPager.setVisibility(View.VISIBLE);
        settings.videoPlaylist = playlistEntries;
        if (playlistEntries.size() >= 4) {
            setupTabs();
        }
    }

    // Async task for blur background
    class BlurTask extends AsyncTask {
        /**
         * Blurs the first given bitmap in the background and stores the result in
         * settings.backgroundDrawable on completion.
         */
        private BlurTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return blurBitmap((Bitmap[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            applyBlurredBackground((Drawable) o);
        }

        protected Drawable blurBitmap(Bitmap... bitmaps) {
            Drawable drawable = null;
            try {
                // Any exception from BlurHelper leaves the result null.
                drawable = BlurHelper.blur(bitmaps[0], HomeActivity.this, 6);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return drawable;
        }

        protected void applyBlurredBackground(Drawable drawable) {
            // A null result leaves any existing background drawable untouched.
            if (drawable != null) {
                settings.backgroundDrawable = drawable;
            }
        }
    }

    /**
     * Load drawables.
     */
    private void loadDrawables() {
        // Loads a bundled drawable through the image loader with in-memory caching and passes the
        // bitmap to BlurTask; a failure is ignored.
        ImageLoader.getInstance().loadImage("drawable://2131165299", new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(2131165351).build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                new HomeActivity.BlurTask().execute(new Bitmap[]{loadedImage});
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }
        });

        // The second drawable is stored unblurred in settings.backgroundBitmap; a failure leaves
        // that field unchanged.
        ImageLoader.getInstance().loadImage("drawable://2131165279", new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(2131165351).build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                settings.backgroundBitmap = loadedImage;
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }
        });
    }

    @Subscriber(mode = ThreadMode.POST)
    public void onMessageEvent(MessageEvent event) {
        // A REFRESH event reapplies menu visibility and reloads every section, regardless of
        // networkLoaded.
        if (event.type == EventType.REFRESH) {
            updateMenuVisibility();
            loadContent();
        }
    }

}
