/*
 * Drives the app through one long ordered path: services first, then the launcher, then each
 * screen opened from the Intent the previous action started. The helpers work together: next idles
 * and fetches the last started activity, open builds it by class name and idles, waitFor polls
 * until a list fills, and show prints visible texts via collect and writes a PNG. The home
 * activity and its drawer stay alive and are reused to navigate later, and the saved settings
 * change FeatureFlags for the online steps, so steps cannot be reordered freely.
 */
package com.welnera.musicplayer;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.welnera.musicplayer.Activity.HomeActivity;
import com.welnera.musicplayer.Activity.PlayingQueueStreamingActivity;
import com.welnera.musicplayer.api.SettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import unnamed.AppSettings;
import unnamed.FeatureFlags;
import unnamed.MediaFixture;
import unnamed.MusicService;
import unnamed.PlayerState;
import com.blankj.utilcode.util.SPUtils;

/**
 * The program's start under the host (Robolectric): boots the application from the manifest, runs the
 * services it starts, then opens the launcher screen with songs in the media stand-in, goes through the
 * drawer to the local library, plays a song and opens now playing; then stores the settings that open the
 * online part and shows the home screen's online sections and one online screen of each kind (popular
 * videos, a video, video search, track charts, the stream queue) from the stand-in server. Each step prints
 * what the screen shows and is saved as target/screens/&lt;step&gt;.png. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Apploader app = (Apploader) RuntimeEnvironment.getApplication();
        ApiServer.start();
        Intent service;
        // Drains every service the application's onCreate queued, building each by class name with
        // its own Intent, so settings and flags exist before any screen opens.
        while ((service = Shadows.shadowOf(app).getNextStartedService()) != null) {
            System.out.println("started service " + service.getComponent().getClassName());
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                    .create().startCommand(0, 1);
        }
        // Lets work the services posted on the main looper finish before the state is printed.
        Shadows.shadowOf(app.getMainLooper()).idle();
        System.out.println("settings: " + new GsonBuilder().setPrettyPrinting().create().toJson(AppSettings.load()));
        System.out.println("online switch (FeatureFlags.enabled): " + FeatureFlags.enabled
                + ", COUNTRY: " + SPUtils.getInstance().getBoolean("COUNTRY"));
        System.out.println("crash counter: " + SPUtils.getInstance().getInt("number_crash"));

        // The device's part: songs in the media store, the playback service bound as the system binds it.
        MediaFixture.songs(5);
        // Registers the binder of this one MusicService instance for its component, so any
        // bindService to that component receives it.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        // Grants storage read access before the launcher opens, so screens checking it find it
        // granted.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A sticky broadcast stays delivered to receivers that register later, so screens opened
        // afterwards still see the connectivity change.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // The package manager's launch intent resolves the launcher activity declared in the
        // manifest.
        Activity home = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(home, "1-home");
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        List<String> items = new ArrayList<>();
        // Lists only visible items, so the printout reflects which entries the current flags show.
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            MenuItem item = drawer.getMenu().getItem(i);
            if (item.isVisible()) {
                items.add(item.getTitle().toString());
            }
        }
        System.out.println("drawer items: " + items);
        show(home, "2-drawer");

        // performIdentifierAction runs the drawer's selection handler as a tap would; next then
        // reads back the activity it started.
        drawer.getMenu().performIdentifierAction(R.id.nav_local, 0);
        Activity library = open(next(app));
        RecyclerView songs = library.findViewById(R.id.recyclerViewMusic);
        // Polls up to 100 rounds of 50 ms of wall clock and looper time for the first song row,
        // since the list fills after the screen opens.
        for (int i = 0; i < 100 && songs.findViewHolderForAdapterPosition(0) == null; i++) {
            Thread.sleep(50);
            idle(50);
        }
        show(library, "3-library");
        ViewPager tabs = library.findViewById(R.id.view_pager_main);
        // Starts at 1 because tab 0 is already on screen; each other tab gets 3000 ms of looper
        // time before its capture.
        for (int i = 1; i < tabs.getAdapter().getCount(); i++) {
            tabs.setCurrentItem(i, false);
            idle(3000);
            show(library, "3-library-" + tabs.getAdapter().getPageTitle(i));
        }
        // Returns to the first tab so position 0 of the songs list is attached and can be clicked.
        tabs.setCurrentItem(0, false);
        idle(500);
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(3000);
        show(library, "4-playing");

        // Clicking item_text on the library screen is expected to start the now-playing activity,
        // which next fetches.
        library.findViewById(R.id.item_text).performClick();
        Activity nowPlaying = open(next(app));
        show(nowPlaying, "5-now-playing");

        // The online part opens as in the app: with the settings that enable the API, on a device in Vietnam.
        AppSettings settings = AppSettings.load();
        settings.enableApi = true;
        settings.app.apiKey = "YOUR_YOUTUBE_API_KEY";
        AppSettings.save(settings);
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("vn");
        // Reruns the settings service so it reads the saved settings and the new SIM country; the
        // printed switch shows the outcome.
        Robolectric.buildService(SettingService.class).create().startCommand(0, 1);
        System.out.println("online switch (FeatureFlags.enabled): " + FeatureFlags.enabled);
        // The home activity from the first step is still alive, so its top-tracks list is polled
        // until rows arrive from the server.
        RecyclerView topTracks = home.findViewById(R.id.recycler_view_top);
        waitFor(() -> topTracks.getAdapter() != null && topTracks.getAdapter().getItemCount() > 0);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        show(home, "6-home-online");

        drawer.getMenu().performIdentifierAction(R.id.nav_popular_videos, 0);
        Activity popular = open(next(app));
        RecyclerView videos = popular.findViewById(R.id.recycler_view_chart_videos);
        waitFor(() -> videos.findViewHolderForAdapterPosition(0) != null);
        show(popular, "7-popular-videos");
        // Tapping the first video row starts the video screen, whose related list is then awaited.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity video = open(next(app));
        RecyclerView related = video.findViewById(R.id.recycler_view_art);
        waitFor(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);
        show(video, "8-play-video");

        // The query goes into the shared PlayerState singleton, not the Intent, before openSearch
        // starts the search screen.
        PlayerState.getInstance().videoSearchQuery = "bolero";
        HomeActivity.openSearch(home);
        Activity search = open(next(app));
        RecyclerView found = search.findViewById(R.id.recycler_view_art);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        show(search, "9-video-search");

        drawer.getMenu().performIdentifierAction(R.id.nav_soundcloud_top_charts, 0);
        Activity charts = open(next(app));
        RecyclerView chart = charts.findViewById(R.id.rv_main_view_homepage);
        waitFor(() -> chart.findViewHolderForAdapterPosition(0) != null);
        show(charts, "10-charts");
        // After tapping the first chart row and idling, the stream queue is opened directly by
        // class with a new Intent rather than through next.
        chart.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(1000);
        show(open(new Intent(app, PlayingQueueStreamingActivity.class)), "11-stream-queue");
        // Stops the server started at the beginning of the run.
        ApiServer.stop();
    }

    /** Lets the main looper and the stand-in server's answers run until the screen has what it waits for. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 20 ms; when the condition never holds it returns without failing,
        // and the next capture shows whatever has loaded.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    /**
     * idleFor advances the main looper's clock by ms and runs every task due within that span, so
     * delayed posts up to ms fire.
     */
    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Idles 500 ms first so the click's startActivity has happened; returns null when nothing was
     * started.
     */
    private static Intent next(Apploader app) {
        idle(500);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws Exception {
        // setup drives the activity through create, start, resume and becoming visible, then 1000
        // ms of idling lets its first loads run.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle(1000);
        return activity;
    }

    /** Prints the texts the screen shows and saves its window as a PNG. */
    private static void show(Activity activity, String step) throws Exception {
        View window = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(window, texts);
        System.out.println(step + " (" + activity.getClass().getSimpleName() + "): " + texts);
        // The bitmap takes the decor view's laid-out size; the class's NATIVE graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + step + ".png");
        // mkdirs creates target/screens on first use and does nothing when it exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Skips invisible or gone views together with their whole subtree, adds the text of every
     * non-empty TextView, including subclasses such as buttons, and recurses depth first so texts
     * come in child order.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
