/*
 * Robolectric tests of HomeActivity's online sections and NowPlayingActivity's video suggestion,
 * served by ApiServer, which is started once before and stopped once after the whole class. Each
 * test writes the online setting through applySettings, sends a sticky connectivity broadcast and
 * builds the activity. It then polls with await until asynchronous loading fills the views, and
 * only then asserts. PlayerState is one shared instance, so tests reset or clear the fields they
 * check.
 */
package com.welnera.musicplayer.Activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.welnera.musicplayer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import server.ApiServer;
import unnamed.MediaFixture;
import unnamed.MusicService;
import unnamed.MusicServiceHelper;
import unnamed.PlayerState;

import static unnamed.OnlineFixture.applySettings;
import static unnamed.OnlineFixture.idle;
import static unnamed.OnlineFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity's online sections and NowPlaying's video suggestion against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class HomeOnlineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PlayerState state = PlayerState.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void homeSectionsMoreLinksAndVideoPager() {
        HomeActivity home = home(true);
        // Waits until all four lists and the video pager are filled; 6, 21, 21 and 4 are the item
        // counts the served data is expected to yield.
        await(() -> home.recyclerViewRecommentTrack.getAdapter().getItemCount() == 6 && home.recyclerViewTrendingTrack.getAdapter().getItemCount() == 21
                && home.recyclerViewTopTrack.getAdapter().getItemCount() == 21 && home.recyclerViewYouMightLike.getAdapter().getItemCount() == 4
                && home.viewPager.getAdapter() != null);
        assertEquals(View.VISIBLE, home.relativeLayoutHotTrack.getVisibility());
        assertEquals(View.VISIBLE, home.relativeLayoutTopTrack.getVisibility());
        // Cleared first so the later assertion shows that the click set it, not an earlier test.
        state.showTopCharts = false;
        home.txtMoreTopTrack.performClick();
        idle(300);
        assertTrue(state.showTopCharts);
        assertEquals(OnlineMp3Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // entries 0-3 and 5-8 of the 12-video playlist, one page each
        assertEquals(8, home.viewPager.getAdapter().getCount());
        assertEquals(8, home.tabLayout.getTabCount());
        // Page 4 is the fifth page; since playlist entry 4 has no page, it shows entry 5, and both
        // the title check and the videoTrack check rely on that.
        View page = home.pagerAdapter.getItem(4).getView();
        assertEquals(home.playlistEntries.get(5).getTitle(), ((TextView) page.findViewById(R.id.txt_video_title)).getText().toString());
        page.performClick();
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(home.playlistEntries.get(5), state.videoTrack);
    }

    @Test
    public void videoPagesKeepTheirVideoWhenTheScreenIsRecreated() {
        applySettings(true, "YOUR_YOUTUBE_API_KEY");
        // The broadcast is sticky, so receivers the activity registers later still receive the
        // connectivity action.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> controller.get().viewPager.getAdapter() != null);
        // recreate tears the activity down and rebuilds it from saved state, so the pager's
        // fragments are restored rather than created afresh.
        HomeActivity home = controller.recreate().get();
        await(() -> home.viewPager.getAdapter() != null);
        // The tag follows the format the support FragmentPagerAdapter gives its page fragments,
        // "android:switcher:<pager id>:<position>", so this finds the restored page at position 0.
        View page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + home.viewPager.getId() + ":0").getView();
        assertEquals(home.playlistEntries.get(0).getTitle(), ((TextView) page.findViewById(R.id.txt_video_title)).getText().toString());
        page.performClick();
        assertEquals(home.playlistEntries.get(0).getTitle(), state.videoTrack.getTitle());
    }

    @Test
    public void closedSwitchHidesOnlineSections() throws Exception {
        HomeActivity home = home(false);
        await(() -> home.relativeLayoutTopTrack.getVisibility() == View.GONE && home.relativeLayoutHotTrack.getVisibility() == View.GONE
                && home.relativeLayoutRecommentTrack.getVisibility() == View.GONE && home.relativeLayoutYouMightLiked.getVisibility() == View.GONE);
        // A real sleep, then idle(0), lets background loading post its results. A null adapter
        // then means no pager was set up, not that loading was still running.
        Thread.sleep(300);
        idle(0);
        assertNull(home.viewPager.getAdapter());
        Menu menu = home.navigationView.getMenu();
        assertFalse(menu.findItem(R.id.nav_popular_videos).isVisible());
        assertFalse(menu.findItem(R.id.nav_soundcloud_popular).isVisible());
    }

    @Test
    public void videoSuggestionWaitsForItsSettingAndOpensTheVideo() throws Exception {
        applySettings(true, "YOUR_YOUTUBE_API_KEY");
        // queueEntries lives on the shared PlayerState, so it is emptied before counting what this
        // test adds.
        state.queueEntries.clear();
        // bindService for MusicService is answered with the binder of a service built here, so the
        // helper calls reach a live service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MediaFixture.register();
        long id = MediaFixture.add("Mua Chieu", "Bolero Vang", "Album", "Pop", "/music/mua.mp3", 1000);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        MusicServiceHelper.playQueue(app, new long[] {id}, 0, -1, null, false);
        idle(100);
        // This screen opens while the video suggestion switch is still off; after the wait, no
        // queue entry must have been added.
        NowPlayingActivity off = Robolectric.setupActivity(NowPlayingActivity.class);
        Thread.sleep(500);
        idle(100);
        assertEquals(0, state.queueEntries.size());

        ((SwitchCompat) setting.findViewById(R.id.switch_video_suggestion)).setChecked(true);
        // A second screen, opened after the switch is turned on, should now add exactly one entry.
        NowPlayingActivity np = Robolectric.setupActivity(NowPlayingActivity.class);
        await(() -> state.queueEntries.size() == 1);
        np.btnPlayVideoYoutube.performClick();
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(np).getNextStartedActivity().getComponent().getClassName());
        assertEquals("GJMuHbEL31I", state.videoTrack.getVideoId());
        off.finish();
        idle(0);
    }

    /**
     * Writes the online setting, broadcasts connectivity and returns a HomeActivity already taken
     * through create, start, resume and visible.
     */
    private HomeActivity home(boolean online) {
        applySettings(online, "YOUR_YOUTUBE_API_KEY");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }
}
