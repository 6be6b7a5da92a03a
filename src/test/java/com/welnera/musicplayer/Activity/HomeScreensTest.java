/*
 * Robolectric tests of the home screen, its drawer, the mini player, the Now Playing controls, the
 * sleep timer, the rate prompt and the update flow, with ApiServer running for the whole class.
 * Before each test, setUp adds three fixture songs and routes bindService for MusicService to a
 * freshly built service. It also sets the reported versionCode to 2 and sends a sticky
 * connectivity broadcast. Tests click views and menu items, advance the main looper with idle or
 * poll with await, and then read results from MusicServiceHelper, PlayerState, saved settings and
 * the intents the shadow application captured.
 */
package com.welnera.musicplayer.Activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.audiofx.AudioEffect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.api.SettingService;
import com.welnera.musicplayer.utils.update.net.DownLoadService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.jar.JarFile;

import server.ApiServer;
import unnamed.ApkIntents;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import unnamed.MediaFixture;
import unnamed.MusicService;
import unnamed.MusicServiceHelper;
import unnamed.PlayerState;
import com.blankj.utilcode.util.SPUtils;
import unnamed.Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ids of the three fixture songs, renewed before each test; the tests play them as a queue
     * starting at index 0.
     */
    private long[] ids;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void setUp() {
        ids = MediaFixture.songs(3);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        // With versionCode 2, a manual check reports no new version; the update tests lower it to
        // 1 so the served update is offered.
        version(2);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void version(int code) {
        // Edits the package info that Robolectric keeps, so later reads of this package's
        // versionCode see the new value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then; idle(0) runs
        // only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 400 times, running due tasks and sleeping 25 ms each time, so it gives up
        // after roughly 10 s without failing; a timeout shows up only as a failing assertion after
        // the call.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(25);
        }
    }

    private HomeActivity home() {
        // setup() takes the activity through create, start, resume and visible; idle(0) then runs
        // what those callbacks posted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(0);
        return home;
    }

    private NowPlayingActivity nowPlaying() throws Exception {
        // Home is built first, and the queue of fixture songs starts at index 0 before Now Playing
        // opens.
        home();
        MusicServiceHelper.playQueue(app, ids, 0, -1, null, false);
        idle(100);
        NowPlayingActivity np = Robolectric.buildActivity(NowPlayingActivity.class).setup().get();
        idle(100);
        return np;
    }

    private Intent started() {
        // Takes the next captured intent off the shadow application's list, so each call returns a
        // different one, and null once none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Settings as a served configuration would store them; SettingService then opens the switch and posts REFRESH. */
    private void openOnlineSwitch() {
        AppSettings settings = AppSettings.load();
        settings.enableApi = true;
        settings.timeAfterBuild = 0;
        settings.app.filterCountry = ".*";
        settings.app.apiKey = "key";
        AppSettings.save(settings);
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1; idle(0) then
        // delivers what the service posted.
        Robolectric.buildService(SettingService.class).create().startCommand(0, 1);
        idle(0);
    }

    @Test
    public void launchDrawerAndRefresh() {
        HomeActivity home = home();
        Menu menu = home.navigationView.getMenu();
        assertEquals(app.getString(R.string.app_name), home.getSupportActionBar().getTitle());
        // Before the switch opens, the online top-charts item is hidden and the premium item
        // shown; the assertions after openOnlineSwitch check that both have flipped.
        assertFalse(menu.findItem(R.id.nav_soundcloud_top_charts).isVisible());
        assertTrue(menu.findItem(R.id.nav_premium).isVisible());
        openOnlineSwitch();
        assertTrue(menu.findItem(R.id.nav_soundcloud_top_charts).isVisible());
        assertFalse(menu.findItem(R.id.nav_premium).isVisible());
        assertFalse(menu.findItem(R.id.nav_feedback).isVisible());

        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share chooser wraps an intent whose text must end with the package name.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));
        menu.performIdentifierAction(R.id.nav_website, 0);
        assertEquals(Uri.parse("https://developer.example/"), started().getData());
        // Storage permission is granted before the local item is chosen; MainActivity is then
        // expected after 300 ms of looper time.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        menu.performIdentifierAction(R.id.nav_local, 0);
        idle(300);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void backPressOffersRecommendedApp() {
        HomeActivity home = home();
        // With the drawer open, back is expected to close it without finishing the activity and
        // without showing a dialog.
        home.drawer.openDrawer(Gravity.START, false);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        home.drawer.closeDrawer(Gravity.START, false);
        AppSettings settings = AppSettings.load();
        // Pointing the first item of the first menu at another package makes the next back press
        // offer that app; its positive button opens that app's store details link.
        settings.menu.get(0).items.get(0).id = "com.example.other";
        AppSettings.save(settings);
        home.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertFalse(home.isFinishing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(started().getData().toString().endsWith("details?id=com.example.other"));
        // A second back press shows the dialog again, and its negative button lets the activity
        // finish.
        home.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void miniPlayerDrivesService() throws Exception {
        HomeActivity home = home();
        MusicServiceHelper.playQueue(app, ids, 0, -1, null, false);
        idle(200);
        // Fixture song n is titled "Song n" by "Artist n", so queue index 0 shows Song 1.
        assertEquals("Song 1", home.txtSongTitle.getText().toString());
        assertEquals("Artist 1", home.txtSongArtist.getText().toString());
        home.btnSkipNext.performClick();
        idle(400);
        assertEquals("Song 2", home.txtSongTitle.getText().toString());
        // Skipping back from the second song returns to the first, which is checked by its id.
        home.btnSkipPre.performClick();
        idle(400);
        assertEquals(ids[0], MusicServiceHelper.getCurrentAudioId());
        home.btnPausePlay.performClick();
        idle(400);
        assertFalse(MusicServiceHelper.isPlaying());
        home.bottomNavigationItemView.performClick();
        idle(400);
        assertEquals(NowPlayingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void likedSection() {
        HomeActivity home = home();
        Track track = new Track();
        track.setStreamUrl("https://api.soundcloud.com/tracks/1/stream");
        track.setTitle("Liked");
        track.setUser(new Track.User("Someone"));
        unnamed.MusicUtils2.addLikedSong(app, track);
        // The flag is raised after the track is saved; the 200 ms idle then gives the home screen
        // time to show the section with its single entry.
        PlayerState.getInstance().likedChanged = true;
        idle(200);
        assertEquals(View.VISIBLE, home.relativeLayoutYoulikedTrack.getVisibility());
        assertEquals(1, home.recyclerViewLiked.getAdapter().getItemCount());
    }

    @Test
    public void nowPlayingControlsAndSeek() throws Exception {
        NowPlayingActivity np = nowPlaying();
        assertEquals("Song 1", np.txtPlayingSongTitle.getText().toString());
        assertEquals("Artist 1", np.txtPlayingSongArtist.getText().toString());
        // A seek bar max of 60000 means the first fixture song lasts 60 s, counted in
        // milliseconds.
        assertEquals(60000, np.seekBar.getMax());
        // Simulates a user drag to 30000 ms; after 1000 ms of looper time, playback should be near
        // 31000, with a 200 ms tolerance for both the service and the bar.
        shadowOf(np.seekBar).getOnSeekBarChangeListener().onProgressChanged(np.seekBar, 30000, true);
        idle(1000);
        assertEquals(31000, MusicServiceHelper.position(), 200);
        assertEquals(31000, np.seekBar.getProgress(), 200);
        np.btnSkipNext.performClick();
        idle(400);
        assertEquals("Song 2", np.txtPlayingSongTitle.getText().toString());
        np.btnPausePlay.performClick();
        idle(400);
        assertFalse(MusicServiceHelper.isPlaying());
        np.btnRepeat.performClick();
        // Starting from the modes this setup leaves, one click on repeat gives mode 2 and one
        // click on shuffle gives mode 1.
        assertEquals(2, MusicServiceHelper.getRepeatMode());
        np.btnShuffle.performClick();
        assertEquals(1, MusicServiceHelper.getShuffleMode());

        np.btnEqualizer.performClick();
        // The equalizer is opened for a result, so its intent is read from the for-result list
        // rather than through started().
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, shadowOf(np).getNextStartedActivityForResult().intent.getAction());
        np.findViewById(R.id.btn_playing_queue).performClick();
        assertEquals(PlayingQueueActivity.class.getName(), started().getComponent().getClassName());
        idle(0);
        np.findViewById(R.id.btn_share).performClick();
        assertEquals("audio/*", started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        idle(0);
        np.findViewById(R.id.btn_back).performClick();
        assertTrue(np.isFinishing());
        idle(0);
    }

    @Test
    public void sleepTimerSetCancelAlarm() throws Exception {
        NowPlayingActivity np = nowPlaying();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        np.btnSleep.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_sleeptimer)).setText("15");
        // 15 minutes becomes 15 × 60 × 1000 = 900000 ms, stored as the alarm setting; the alarm
        // must be due within a second of now plus that amount.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(900000, AppSettings2.getAlarmSetting());
        assertEquals(System.currentTimeMillis() + 900000, alarms.getNextScheduledAlarm().getTriggerAtMs(), 1000);
        // Confirming again while a timer runs cancels it: no alarm remains and the timer state
        // returns to 0.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(0, PlayerState.getInstance().sleepTimerState);

        ((EditText) dialog.findViewById(R.id.et_sleeptimer)).setText("1");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Sending the alarm's PendingIntent acts as the timer firing, which must pause playback
        // and reset the timer state.
        alarms.getNextScheduledAlarm().operation.send();
        idle(0);
        assertFalse(MusicServiceHelper.isPlaying());
        assertEquals(0, PlayerState.getInstance().sleepTimerState);
    }

    @Test
    public void ratePromptAfterThreeLaunchesAndSevenDays() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registering an activity for the store details intent makes a store app appear installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())), store);
        // The first launch is moved 8 days back, 8 × 24 × 3600 × 1000 = 691200000 ms, which is
        // past the seven days named by the test.
        SPUtils.getInstance().put("rate_first_launch", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        openOnlineSwitch();
        // Each home() call counts as one more launch; the dialog must be absent after the first
        // two and present after the third.
        assertNull(home().getFragmentManager().findFragmentByTag("custom-dialog"));
        assertNull(home().getFragmentManager().findFragmentByTag("custom-dialog"));
        assertNotNull(home().getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    @Test
    public void updateCheck() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, building home must show the network-unavailable toast, both as
        // the string resource and as the fixed text.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = home();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.network_not_available)));
        assertTrue(ShadowToast.showedToast("Không có mạng, vui lòng kiểm tra kết nối!"));

        // With the network restored and versionCode 2, a manual check ends in the no-new-version
        // toast.
        shadowOf(cm).setActiveNetworkInfo(network);
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_checkupdate, 0);
        await(() -> ShadowToast.showedToast(app.getString(R.string.no_new_version)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_new_version)));

        // Lowering the version to 1 makes the next launch offer the update, and its dialog text
        // names version 1.1.
        version(1);
        // bindService for DownLoadService is answered with the binder of a service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class),
                Robolectric.buildService(DownLoadService.class).create().get().onBind(null));
        home();
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getContentView().getText().toString().contains("1.1"));
        // Accepting starts the download; the flow ends by launching an install intent with the APK
        // MIME type, and the saved APK's manifest carries Version-Code 2.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", started().getType());
        File apk = new File(ApkIntents.getApkPath("/app-release.apk"));
        assertEquals("2", new JarFile(apk).getManifest().getMainAttributes().getValue("Version-Code"));
    }

    /**
     * Accepting, then pressing negative on whichever dialog is latest, must leave exactly one
     * service connection recorded as unbound.
     */
    @Test
    public void updateCancelledBeforeTheDownloadServiceConnects() throws Exception {
        version(1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class),
                Robolectric.buildService(DownLoadService.class).create().get().onBind(null));
        home();
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
