/*
 * Runs the library home screen: a drawer, a six-tab pager of library fragments, a mini player bar
 * and a sleep timer dialog. onCreate binds the views, stores the alarm PendingIntent in the shared
 * settings and, once storage permission is granted, posts setupPager. Below Android M it posts
 * setupPager without asking. setupPager builds the tabs, the sleep dialog and the player bar.
 * playbackUpdater polls the music service every 100 ms for track text, play state and the
 * playlists flag, and sleepTicker counts the timer down in the dialog; both reschedule themselves.
 * Flags in settings decide which tab's data to reload, whether to recreate and whether to open Now
 * Playing.
 */
package com.welnera.musicplayer.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.MyMusicFragment.FragmentAlbums;
import com.welnera.musicplayer.MyMusicFragment.FragmentAllSongs;
import com.welnera.musicplayer.MyMusicFragment.FragmentArtists;
import com.welnera.musicplayer.MyMusicFragment.FragmentFolders;
import com.welnera.musicplayer.MyMusicFragment.FragmentGenres;
import com.welnera.musicplayer.MyMusicFragment.FragmentMyPlaylists;
import com.welnera.musicplayer.broadcastReceiver.BoboAlarmReceiver;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.DepthPageTransformer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import unnamed.MusicUtils2;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.PlayPauseDrawable;
import unnamed.LibraryTabAdapter;
import unnamed.AppSettings2;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * settings is inherited rather than declared here. It carries the change flags, sleep timer values
 * and alarm intent that are read and written below.
 */
public class MainActivity extends BaseActivity implements ServiceConnection, NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.item_text)
    BottomNavigationItemView bottomNavigationItemView;
    @BindView(R.id.bottom_bar)
    LinearLayout bottombar;
    @BindView(R.id.btn_play_pause_main)
    FloatingActionButton btnPausePlay;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.ic_icon)
    CircleImageView ic_icon;
    /**
     * The sleep dialog's views are found by hand in setupSleepDialog, not bound, so they stay null
     * until setupPager has run; onResume and onDestroy check for that.
     */
    private EditText sleepInput;
    private LibraryTabAdapter tabAdapter;
    @BindView(R.id.tab_layout_main)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_playing_song_artist)
    TextView txtSongArtist;
    @BindView(R.id.txt_playing_song_title)
    TextView txtSongTitle;
    private TextView sleepMinutesLabel;
    private Button cancelButton;
    @BindView(R.id.view_pager_main)
    ViewPager viewPager;
    private Button sleepToggleButton;
    private AlertDialog sleepDialog;
    /**
     * One drawable serves the play/pause button: setupPlayback installs it and sets its first
     * state, and updatePlayPauseIcon flips it afterwards.
     */
    private PlayPauseDrawable playPauseIcon;
    /**
     * Posted by initAfterPermission; each run calls setupPager.
     */
    private Runnable setupRunnable;
    /**
     * Stays -1 until a tab is selected, which lets onResume skip refreshing before the pager has a
     * selection.
     */
    private int selectedTab;
    /**
     * Seconds left on the sleep timer, as last computed by sleepTicker.
     */
    private long sleepRemaining;
    /**
     * Never assigned after construction, so the comparisons with getCurrentAudioId() hold unless it
     * returns -2.
     */
    private long lastSongId;
    /**
     * Created with the activity and kept, so refreshCurrentTab and playbackUpdater can reload them
     * directly. setupPagerAdapter adds them at the positions that refreshCurrentTab switches on.
     */
    private FragmentAlbums albumsFragment;
    private FragmentAllSongs allSongsFragment;
    private FragmentArtists artistsFragment;
    private FragmentFolders foldersFragment;
    private FragmentGenres genresFragment;
    private FragmentMyPlaylists playlistsFragment;
    private TextView sleepHoursLabel;
    /**
     * The play state the icon last showed; updatePlayPauseIcon redraws only when the service
     * reports a different one.
     */
    private boolean isPlaying;
    public Runnable playbackUpdater;
    public Runnable sleepTicker;
    /**
     * onGranted() continues setup once permission is granted. onDenied() does nothing, so the pager
     * is never set up without the permission.
     */
    final PermissionUtils.SimpleCallback permissionCallback;


    /**
     * Each bottom-bar button defers its service call by 200 ms on the main thread, so the click
     * returns at once.
     */
    @OnClick(value={2131231140})
    public void onSkipNext(View view) {
        new Handler().postDelayed(() -> MusicServiceHelper.next(), 200);
    }

    @OnClick(value={2131231141})
    public void onSkipPre(View view) {
        new Handler().postDelayed(() -> MusicServiceHelper.previous(MainActivity.this, true), 200);
    }

    @OnClick(value={2131231139})
    public void onPlayPause(View view) {
        this.playPauseIcon.showPause(true);
        this.playPauseIcon.showPlay(true);
        new Handler().postDelayed(() -> MusicServiceHelper.playOrPause(), 200);
    }

    /**
     * Everything here runs before onCreate, so the runnables and the callback exist before any
     * view is bound. Their bodies touch views only when they run later.
     */
    public MainActivity() {
        this.playPauseIcon = new PlayPauseDrawable();
        this.setupRunnable = () -> this.setupPager();
        this.selectedTab = -1;
        this.sleepRemaining = 0;
        this.lastSongId = -2;
        this.albumsFragment = new FragmentAlbums();
        this.allSongsFragment = new FragmentAllSongs();
        this.artistsFragment = new FragmentArtists();
        this.foldersFragment = new FragmentFolders();
        this.genresFragment = new FragmentGenres();
        this.playlistsFragment = new FragmentMyPlaylists();
        this.isPlaying = false;
        // Refreshes the bottom bar every 100 ms while the activity is alive.
        this.playbackUpdater = new Runnable() {
            public void run() {
                if(MainActivity.this.lastSongId != MusicServiceHelper.getCurrentAudioId()) {
                    MainActivity.this.txtSongTitle.setText(MusicServiceHelper.getTrackName());
                    MainActivity.this.txtSongArtist.setText(MusicServiceHelper.getArtistName());
                }

                // Checked here as well as in refreshCurrentTab, so the playlists tab reloads after
                // a change without being reselected. The flag is cleared first so that one change
                // gives one reload.
                if(MainActivity.this.settings.playlistsChanged) {
                    MainActivity.this.settings.playlistsChanged = false;
                    if(MainActivity.this.playlistsFragment != null) {
                        MainActivity.this.playlistsFragment.reloadPlaylists();
                    }
                }

                MainActivity.this.updatePlayPauseIcon();
                // Reschedules itself through the button's handler. Calling removeCallbacks on the
                // same view breaks the loop, and onResume and onDestroy rely on that.
                MainActivity.this.btnPausePlay.postDelayed(MainActivity.this.playbackUpdater, 100);
            }
        };

        // Shows the remaining sleep time in the dialog until the timer runs out.
        this.sleepTicker = new Runnable() {
            public void run() {
                if(MainActivity.this.sleepDialog == null) {
                    return;
                }

                if(MainActivity.this.settings.sleepTimerState == 1) {
                    // Duration minus the time elapsed since start, in whole seconds. With 600000
                    // ms set and 61000 ms gone, (600000 - 61000) / 1000 = 539.
                    MainActivity.this.sleepRemaining = (MainActivity.this.settings.sleepDurationMillis - (System.currentTimeMillis() - MainActivity.this.settings.sleepStartTime)) / 1000;
                    // Long division truncates toward zero, so up to 999 ms past the end still
                    // gives 0 and one more tick is shown. From 1000 ms past the end the result is
                    // negative and the display stops.
                    if(MainActivity.this.sleepRemaining >= 0) {
                        MainActivity.this.sleepInput.setText(MusicUtils.formatDuration(MainActivity.this, MainActivity.this.sleepRemaining));
                        MainActivity.this.sleepToggleButton.postDelayed(MainActivity.this.sleepTicker, 100);
                    }
                    else {
                        MainActivity.this.showTimerStopped();
                        if(MainActivity.this.sleepTicker != null) {
                            MainActivity.this.sleepToggleButton.removeCallbacks(MainActivity.this.sleepTicker);
                        }
                    }
                    return;
                }

                // Any state other than 1 resets the dialog and ends the loop.
                MainActivity.this.showTimerStopped();
                if(MainActivity.this.sleepTicker != null) {
                    MainActivity.this.sleepToggleButton.removeCallbacks(MainActivity.this.sleepTicker);
                }
            }
        };

        this.permissionCallback = new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                MainActivity.this.initAfterPermission();
            }

            @Override
            public void onDenied() {
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131361823);
        ButterKnife.bind(this);
        ((NavigationView)this.findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // The same receiver intent and request code as NowPlayingActivity's, so either screen
        // cancels the alarm the other set.
        this.settings.alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, BoboAlarmReceiver.class), 0);
        this.settings.queueEntries = MusicUtils2.loadImageOptions(this);
        this.setSupportActionBar(this.toolbar);
        this.setupActionBar();
        // Before Android M, storage permission is granted at install, so setup starts without a
        // request.
        if(MusicUtils.isAtLeastM()) {
            this.requestStoragePermission();
        }
        else {
            this.initAfterPermission();
        }

        if(savedInstanceState == null && "android.intent.action.VIEW".equals(this.getIntent().getAction())) {
            // Runs 550 ms later, after the pager setup that initAfterPermission posts with no
            // delay. The queue is cleared before the file's path is played. A recreated screen
            // (saved state present) does not play the file again.
            new Handler().postDelayed(() -> {
                MusicServiceHelper.removeAll();
                MusicServiceHelper.playFile(this.getIntent().getData().getPath());
                MusicServiceHelper.playOrPause();
                this.openNowPlaying();
            }, 550);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only the next back press leaves the screen.
        if(this.drawer.isDrawerOpen(Gravity.START)) {
            this.drawer.closeDrawer(Gravity.START);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(2131427335, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On M and above, search opens only with storage read permission. Without it, the
        // permission request handled by permissionCallback is made instead.
        if(item.getItemId() == 2131230823) {
            if(!MusicUtils.isAtLeastM()) {
                openSearch(this);
            }
            else if(PermissionUtils.isGranted(new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
                openSearch(this);
            }
            else {
                PermissionUtils.permission(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}).callback(this.permissionCallback).theme(activity -> ScreenUtils.setFullScreen(activity)).request();
            }
        }

        // Every item, handled or not, also goes to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each known drawer item starts one action; any other id only closes the drawer below.
        int id = item.getItemId();
        if(id == 2131232326) {
            MusicUtils.openEqualizer(this);
        }
        else if(id == 2131232349) {
            // sleepDialog is built in setupPager, so this item does nothing before setup has run.
            if(this.sleepDialog != null) {
                this.sleepDialog.show();
            }
        }
        else if(id == 2131232347) {
            this.openSettings();
        }
        else if(id == 2131232327) {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/examplepage/")));
        }
        else if(id == 2131232346) {
            // The store app's scheme is tried first. When no activity handles it, the web store
            // page opens instead.
            Intent myAppLinkToMarket = new Intent("android.intent.action.VIEW", Uri.parse(("market://details?id=" + this.getPackageName())));
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                this.startActivity(myAppLinkToMarket);
            }
            catch(ActivityNotFoundException e) {
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(("http://play.google.com/store/apps/details?id=" + this.getPackageName()))));
            }
        }

        this.drawer.closeDrawer(Gravity.START);
        // Returning false leaves the tapped item unmarked as selected in the drawer.
        return false;
    }

    public void setupActionBar() {
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setTitle(2131624061);
        }
    }

    /**
     * The icon is set without animation to the service's current state. playbackUpdater is then
     * removed and posted again after 50 ms, so a repeated call still leaves a single loop.
     */
    private void setupPlayback() {
        this.bottomNavigationItemView.setOnClickListener(v -> {
            if(this.lastSongId != MusicServiceHelper.getCurrentAudioId()) {
                this.openNowPlaying();
            }
        });
        this.btnPausePlay.setImageDrawable(this.playPauseIcon);
        if(MusicServiceHelper.isPlaying()) {
            this.playPauseIcon.showPause(false);
        }
        else {
            this.playPauseIcon.showPlay(false);
        }

        if(this.playbackUpdater != null) {
            this.btnPausePlay.removeCallbacks(this.playbackUpdater);
        }

        this.btnPausePlay.postDelayed(this.playbackUpdater, 50);
    }

    public void updatePlayPauseIcon() {
        // Called every 100 ms by playbackUpdater, so comparing first keeps the drawable from being
        // reset on every tick.
        if(this.isPlaying == MusicServiceHelper.isPlaying()) {
            return;
        }

        this.isPlaying = MusicServiceHelper.isPlaying();
        if(this.isPlaying) {
            this.playPauseIcon.showPause(false);
        }
        else {
            this.playPauseIcon.showPlay(false);
        }
    }

    private void requestStoragePermission() {
        if(PermissionUtils.isGranted(new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            this.initAfterPermission();
            return;
        }

        PermissionUtils.permission(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}).callback(this.permissionCallback).theme(activity -> ScreenUtils.setFullScreen(activity)).request();
    }

    /**
     * A zero-delay post still runs setupPager on a later main-loop turn, after the calling
     * onCreate or permission callback has returned.
     */
    private void initAfterPermission() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainActivity.this.setupRunnable.run();
            }
        }, 0);
    }

    public void setupPager() {
        if(this.viewPager != null) {
            this.setupPagerAdapter(this.viewPager);
            // The limit equals the tab count, six, so no tab's page is destroyed when the user
            // moves away from it.
            this.viewPager.setOffscreenPageLimit(this.viewPager.getAdapter().getCount());
        }

        // Both directions are linked: swipes move the tab indicator, and tab taps go through the
        // listener below, which also runs refreshCurrentTab.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity.this.selectedTab = tab.getPosition();
                MainActivity.this.viewPager.setCurrentItem(MainActivity.this.selectedTab);
                MainActivity.this.refreshCurrentTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The sleep dialog exists from here on, and setupPlayback starts the bottom-bar loop last.
        this.loadIcon();
        this.setupSleepDialog();
        this.setupPlayback();
    }

    private void loadIcon() {
        // Shows the album art for settings.currentAlbumId, cached in memory, with a fixed drawable
        // shown while it loads.
        ImageLoader.getInstance().displayImage(MusicUtils.albumArtUri(this.settings.currentAlbumId).toString(), this.ic_icon, new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(2131165274).build());
    }

    // Reloads the fragment of the selected tab if its data was marked as changed.
    private void refreshCurrentTab() {
        // Positions follow the order in setupPagerAdapter: 0 songs, 1 albums, 2 artists, 3 genres,
        // 4 playlists, 5 folders. For -1 or any other value nothing happens. Each flag is cleared
        // before its reload, and for songs the shared lists are emptied before onReset.
        switch(this.selectedTab) {
            case 0: {
                if(this.settings.songsChanged) {
                    this.settings.songs.clear();
                    this.settings.songIds.clear();
                    this.settings.songsChanged = false;
                    this.allSongsFragment.onReset();
                }

                break;
            }
            case 1: {
                if(this.settings.albumsChanged) {
                    this.settings.albumsChanged = false;
                    this.albumsFragment.reloadAlbums();
                }

                break;
            }
            case 2: {
                if(this.settings.artistsChanged) {
                    this.settings.artistsChanged = false;
                    this.artistsFragment.reloadArtists();
                }

                break;
            }
            case 3: {
                if(this.settings.genresChanged) {
                    this.settings.genresChanged = false;
                    this.genresFragment.reloadGenres();
                }

                break;
            }
            case 4: {
                if(this.settings.playlistsChanged) {
                    this.settings.playlistsChanged = false;
                    this.playlistsFragment.reloadPlaylists();
                }

                break;
            }
            case 5: {
                if(this.settings.foldersChanged) {
                    this.settings.foldersChanged = false;
                    this.foldersFragment.reloadFolders();
                }

                break;
            }
        }
    }

    /**
     * The order of these addFragment calls fixes the tab positions used by refreshCurrentTab.
     * Reordering them would make a tab reload the wrong fragment.
     */
    private void setupPagerAdapter(ViewPager viewPager) {
        this.tabAdapter = new LibraryTabAdapter(this.getSupportFragmentManager());
        this.tabAdapter.addFragment(this.allSongsFragment, this.getString(2131624110));
        this.tabAdapter.addFragment(this.albumsFragment, this.getString(2131623973));
        this.tabAdapter.addFragment(this.artistsFragment, this.getString(2131623976));
        this.tabAdapter.addFragment(this.genresFragment, this.getString(2131624037));
        this.tabAdapter.addFragment(this.playlistsFragment, this.getString(2131624071));
        this.tabAdapter.addFragment(this.foldersFragment, this.getString(2131624033));
        viewPager.setAdapter(this.tabAdapter);
        // Passing true reverses the drawing order of the pages for the depth transform.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
    }

    /**
     * Static so that any activity can open search with itself as the context.
     */
    public static void openSearch(Activity activity) {
        Intent search = new Intent(activity, SearchLibraryActivity.class);
        search.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(search);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A requested recreate replaces the refresh and restarts below, but the Now Playing flag
        // is still handled after it.
        if(this.settings.recreateRequested) {
            this.settings.recreateRequested = false;
            this.recreate();
        }
        else {
            if(this.selectedTab != -1 && this.viewPager != null && this.tabLayout != null) {
                this.refreshCurrentTab();
            }

            // Removing the runnable before posting it keeps a single update loop after repeated
            // resumes.
            if(this.btnPausePlay != null && this.playbackUpdater != null) {
                this.btnPausePlay.removeCallbacks(this.playbackUpdater);
                this.btnPausePlay.postDelayed(this.playbackUpdater, 100);
            }

            // These views exist only after setupPager. State 1 shows the running timer and
            // restarts the countdown, state 0 resets the dialog, and any other state leaves the
            // dialog as it is.
            if(this.sleepToggleButton != null && this.settings != null) {
                if(this.settings.sleepTimerState == 1) {
                    this.showTimerRunning();
                    if(this.sleepTicker != null) {
                        this.sleepToggleButton.removeCallbacks(this.sleepTicker);
                    }

                    this.sleepToggleButton.postDelayed(this.sleepTicker, 100);
                }

                if(this.settings.sleepTimerState == 0) {
                    this.showTimerStopped();
                }
            }
        }

        if(this.settings.showNowPlaying) {
            this.settings.showNowPlaying = false;
            this.openNowPlaying();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared song list is emptied with the screen, and both loops are removed so they stop
        // running against destroyed views.
        this.settings.songs.clear();
        if(this.sleepTicker != null && this.sleepToggleButton != null) {
            this.sleepToggleButton.removeCallbacks(this.sleepTicker);
        }

        if(this.playbackUpdater != null && this.btnPausePlay != null) {
            this.btnPausePlay.removeCallbacks(this.playbackUpdater);
        }

        this.tabLayout = null;
        this.viewPager = null;
    }

    /**
     * Cancels the alarm through the same PendingIntent that set it, then stores 0 for both
     * duration and start. setupSleepDialog resumes a timer only when both are above 0, so a
     * cancelled timer is not resumed.
     */
    public void cancelSleepTimer(Context context) {
        ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(this.settings.alarmIntent);
        AppSettings2.setAlarmSetting(0);
        AppSettings2.setAlarmStartSetting(0);
    }

    private void openSettings() {
        this.startActivity(new Intent(this, SettingActivity.class));
    }

    private void openNowPlaying() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainActivity.this.startActivity(new Intent(MainActivity.this, NowPlayingActivity.class));
                MainActivity.this.overridePendingTransition(R.anim.send_in, R.anim.no_animation);
            }
        }, 200);
    }

    /**
     * Stores the start time and duration so setupSleepDialog can resume the countdown, then sets a
     * wake-up alarm that long from now. A 30-minute timer fires 1800000 ms after this call.
     */
    public void startSleepTimer(long duration) {
        AlarmManager alarmManager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
        this.settings.sleepStartTime = System.currentTimeMillis();
        AppSettings2.setAlarmStartSetting(this.settings.sleepStartTime);
        AppSettings2.setAlarmSetting(duration);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration, this.settings.alarmIntent);
        ToastUtils.showShort(2131623972);
    }

    private void setupSleepDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Inflated with no parent; the dialog takes it over when setView is called.
        View dialogView = this.getLayoutInflater().inflate(2131361838, null);
        this.sleepInput = dialogView.findViewById(2131231572);
        this.cancelButton = dialogView.findViewById(2131231122);
        this.sleepToggleButton = dialogView.findViewById(2131231137);
        this.sleepHoursLabel = dialogView.findViewById(2131233012);
        this.sleepMinutesLabel = dialogView.findViewById(2131233013);
        // Resume a sleep timer that is still pending from a previous session.
        if(AppSettings2.getAlarmSetting() > 0 && AppSettings2.getAlarmStartSetting() > 0 && ((AppSettings2.getAlarmSetting() - (System.currentTimeMillis() - AppSettings2.getAlarmStartSetting())) / 1000) > 0) {
            this.settings.sleepDurationMillis = AppSettings2.getAlarmSetting();
            this.settings.sleepStartTime = AppSettings2.getAlarmStartSetting();
            this.settings.sleepTimerState = 1;
        }

        if(this.settings.sleepTimerState == 0) {
            this.sleepToggleButton.setText(this.getString(2131624111));
        }

        if(this.settings.sleepTimerState == 1) {
            this.showTimerRunning();
            if(this.sleepTicker != null) {
                this.sleepToggleButton.removeCallbacks(this.sleepTicker);
            }

            this.sleepToggleButton.postDelayed(this.sleepTicker, 100);
        }

        // The button toggles: while a timer runs it cancels it, and otherwise it starts a timer
        // from the minutes typed.
        this.sleepToggleButton.setOnClickListener(v -> {
            if(this.settings.sleepTimerState != 0) {
                this.settings.sleepTimerState = 0;
                this.cancelSleepTimer(this);
                this.showTimerStopped();
                if(this.sleepTicker != null) {
                    this.sleepToggleButton.removeCallbacks(this.sleepTicker);
                }

                return;
            }

            // Empty input and zero or negative minutes do nothing, and the dialog stays open.
            if(!this.sleepInput.getText().toString().equals("")) {
                long minutes = Long.parseLong(this.sleepInput.getText().toString());
                if(minutes > 0) {
                    // Converts minutes to milliseconds: 10 entered gives 10 * 1000 * 60 = 600000.
                    this.settings.sleepDurationMillis = minutes * 1000 * 60;
                    this.settings.sleepTimerState = 1;
                    this.startSleepTimer(this.settings.sleepDurationMillis);
                    if(this.sleepTicker != null) {
                        this.sleepToggleButton.removeCallbacks(this.sleepTicker);
                    }

                    this.sleepToggleButton.postDelayed(this.sleepTicker, 100);
                    // The dialog closes only when a timer has started. Cancelling a timer leaves
                    // the dialog open, showing the stopped state.
                    this.sleepDialog.cancel();
                    this.showTimerRunning();
                }
            }
        });

        this.cancelButton.setOnClickListener(v -> this.sleepDialog.cancel());
        dialogBuilder.setView(dialogView);
        // Created but not shown; the sleep item in the drawer shows it.
        this.sleepDialog = dialogBuilder.create();
    }

    /**
     * While the timer runs, the hour and minute labels are hidden and the input becomes a
     * read-only countdown written by sleepTicker.
     */
    private void showTimerRunning() {
        this.sleepToggleButton.setText(this.getString(2131624113));
        this.sleepHoursLabel.setVisibility(View.GONE);
        this.sleepMinutesLabel.setVisibility(View.GONE);
        this.sleepInput.setEnabled(false);
    }

    /**
     * Resets the input to 00 and makes it editable again for the next timer.
     */
    private void showTimerStopped() {
        this.sleepToggleButton.setText(this.getString(2131624111));
        this.sleepInput.setText("00");
        this.sleepHoursLabel.setVisibility(View.VISIBLE);
        this.sleepMinutesLabel.setVisibility(View.VISIBLE);
        this.sleepInput.setEnabled(true);
    }
}
