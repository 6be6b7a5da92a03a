/*
 * Drives the online screens under Robolectric against a local ApiServer started once for the
 * class, with the online switch opened before each test. Tests cover popular video menus, video
 * search, the video page, chart and search tabs, streaming queue actions, likes, and a closed
 * switch. Loads finish on background threads, so tests wait with OnlineFixture.await on a
 * condition such as a loading indicator's alpha reaching 0 or an adapter reaching a count. Screens
 * read and write the PlayerState singleton, so tests set its fields before building a screen.
 */
package com.welnera.musicplayer.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welnera.musicplayer.OnlineFragment.FragmentNewAndHot;
import com.welnera.musicplayer.OnlineFragment.FragmentTopTrack;
import com.welnera.musicplayer.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

import server.ApiServer;
import unnamed.MusicService;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils2;
import unnamed.PlayerState;
import unnamed.Track;
import unnamed.TrackInfo;
import unnamed.TrackListFragment;

import static unnamed.OnlineFixture.applySettings;
import static unnamed.OnlineFixture.idle;
import static unnamed.OnlineFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online screens against the stand-in servers, the switch opened as the running app opens it. */
@RunWith(RobolectricTestRunner.class)
public class OnlineScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * PlayerState is obtained through getInstance, so changes made by one test can stay visible to
     * the next; likeAndUnlikeFromTheQueue clears likedTracks itself.
     */
    private final PlayerState state = PlayerState.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void openSwitch() {
        // Opens the switch with a key for every test; failedVideoSearchStopsItsLoadingIndicator
        // and closedSwitchShowsNoOnlineContent apply other settings.
        applySettings(true, "YOUR_YOUTUBE_API_KEY");
    }

    @Test
    public void popularVideosPerMenuPlaylistSearchAndTapToPlay() {
        PopularVideoMusicActivity screen = Robolectric.setupActivity(PopularVideoMusicActivity.class);
        await(() -> screen.loadingIndicator.getAlpha() == 0);
        // The default list shows 12 videos.
        assertEquals(12, screen.recyclerView.getAdapter().getItemCount());
        Menu menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        // counts[i] is the expected row count for menu item i+1; item 0 is search, checked after
        // the loop.
        int[] counts = {50, 12, 12, 4, 6, 7, 3, 6, 5, 6, 5, 4, 3, 2, 11};
        for (int i = 0; i < counts.length; i++) {
            screen.onOptionsItemSelected(menu.getItem(i + 1));
            await(() -> screen.loadingIndicator.getAlpha() == 0);
            // Selecting an item also puts its title on the action bar.
            assertEquals(menu.getItem(i + 1).getTitle(), screen.getSupportActionBar().getTitle());
            assertEquals(counts[i], screen.recyclerView.getAdapter().getItemCount());
        }
        screen.onOptionsItemSelected(menu.getItem(0));
        assertEquals(SearchableActivity.class.getName(), next(screen).getComponent().getClassName());
        View row = row(screen.recyclerView, 1);
        row.performClick();
        assertEquals(PlayVideoActivity.class.getName(), next(screen).getComponent().getClassName());
        // The tapped row's title becomes the shared video track.
        assertEquals(((TextView) row.findViewById(R.id.item_small_txt_title)).getText().toString(), state.videoTrack.getTitle());
    }

    @Test
    public void videoSearchPrefilledFromNowPlayingAndTyped() {
        // A query handed over from the now playing screen is read once and cleared, which the
        // assertion on null checks.
        state.videoSearchQuery = "mua chieu";
        SearchableActivity screen = Robolectric.setupActivity(SearchableActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view_art);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertNull(state.videoSearchQuery);
        screen.onQueryTextSubmit("rock");
        await(() -> list.getAdapter().getItemCount() == 6);
        row(list, 0).performClick();
        // Tapping a search result sets the shared state to 0 before PlayVideoActivity starts.
        assertEquals(0, state.state);
        assertEquals(PlayVideoActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void failedVideoSearchStopsItsLoadingIndicator() {
        // An empty key makes the search fail; the test passes only if the indicator is still
        // hidden afterwards.
        applySettings(true, "");
        state.videoSearchQuery = "mua chieu";
        SearchableActivity screen = Robolectric.setupActivity(SearchableActivity.class);
        TrackListFragment list = (TrackListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.track_list_fragment);
        await(() -> list.loadingIndicator.getAlpha() == 0);
    }

    @Test
    public void playVideoShowsItsDetailsAndRelatedVideos() {
        TrackInfo video = new TrackInfo();
        video.setVideoId("GJMuHbEL31I");
        video.setTitle("Mua Chieu");
        state.videoTrack = video;
        PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class).setup().get();
        ViewGroup player = screen.findViewById(R.id.youtube_player_view);
        // The player view's first child is a TextView showing the video id.
        assertEquals("GJMuHbEL31I", ((TextView) player.getChildAt(0)).getText().toString());
        assertEquals("Mua Chieu", ((TextView) screen.findViewById(R.id.txt_video_title)).getText().toString());
        await(() -> screen.loadingIndicator.getAlpha() == 0);
        RecyclerView related = screen.findViewById(R.id.recycler_view_art);
        assertEquals(6, related.getAdapter().getItemCount());
        row(related, 0).performClick();
        assertEquals(PlayVideoActivity.class.getName(), next(screen).getComponent().getClassName());
        // Tapping a related row makes it the shared video track.
        assertEquals(state.tracks.get(0), state.videoTrack);
    }

    @Test
    public void onlineChartsAndSearches() {
        // With top charts on, tab 0 shows 21 chart rows and tab 1 fills too; a search then narrows
        // tab 0 to 3.
        state.showTopCharts = true;
        OnlineMp3Activity screen = Robolectric.setupActivity(OnlineMp3Activity.class);
        RecyclerView top = list(screen, 0);
        await(() -> top.getAdapter().getItemCount() == 21 && list(screen, 1).getAdapter().getItemCount() > 0);
        screen.onQueryTextSubmit("rock");
        await(() -> top.getAdapter().getItemCount() == 3);

        // With top charts off, search results land in tab 2: 5 for the default source, 3 after the
        // menu switches to the other one.
        state.showTopCharts = false;
        OnlineMp3Activity search = Robolectric.setupActivity(OnlineMp3Activity.class);
        search.onQueryTextSubmit("lien khuc nonstop");
        await(() -> list(search, 2).getAdapter().getItemCount() == 5);
        Menu menu = new MenuBuilder(search);
        search.onCreateOptionsMenu(menu);
        search.onOptionsItemSelected(menu.findItem(R.id.action_search_epic));
        search.onQueryTextSubmit("lien khuc nonstop");
        await(() -> list(search, 2).getAdapter().getItemCount() == 3);
    }

    @Test
    public void searchKeywordsWithAnAmpersandFindTheirTracks() {
        state.showTopCharts = false;
        OnlineMp3Activity search = Robolectric.setupActivity(OnlineMp3Activity.class);
        // Waits for the first two tabs' own loads, so the searches below replace them rather than
        // racing them.
        await(() -> loaded(search, 0) && loaded(search, 1));
        ((FragmentTopTrack) search.getSupportFragmentManager().getFragments().get(0)).searchTracks("Dance & EDM Xuan");
        ((FragmentNewAndHot) search.getSupportFragmentManager().getFragments().get(1)).searchTracks("Dance & EDM Xuan");
        search.onQueryTextSubmit("Dance & EDM Xuan");
        for (int tab = 0; tab < 3; tab++) {
            // A copy of tab, because the lambda can only capture an effectively final variable.
            int page = tab;
            await(() -> loaded(search, page));
            assertEquals(1, list(search, page).getAdapter().getItemCount());
        }
        Menu menu = new MenuBuilder(search);
        search.onCreateOptionsMenu(menu);
        search.onOptionsItemSelected(menu.findItem(R.id.action_search_epic));
        search.onQueryTextSubmit("Dance & EDM Cuc Manh");
        await(() -> loaded(search, 2));
        assertEquals(1, list(search, 2).getAdapter().getItemCount());
    }

    @Test
    public void streamTrackPlaysFromAListAndQueueActionsWork() {
        bindService();
        state.showTopCharts = true;
        OnlineMp3Activity charts = Robolectric.setupActivity(OnlineMp3Activity.class);
        await(() -> list(charts, 0).getAdapter().getItemCount() > 3);
        row(list(charts, 0), 2).performClick();
        idle(100);
        assertTrue(MusicServiceHelper.isPlaying());
        assertTrue(state.streamingMode);
        // Tapping row 2 starts streaming at queue position 2.
        assertEquals(2, MusicServiceHelper.getQueuePosition());

        PlayingQueueStreamingActivity queue = Robolectric.setupActivity(PlayingQueueStreamingActivity.class);
        RecyclerView rows = queue.findViewById(R.id.recycler_view_art);
        int size = rows.getAdapter().getItemCount();
        String next = MusicServiceHelper.getQueue().get(0).getTitle();
        // Play next on row 0 inserts a copy of its track right after the current position 2, so
        // its title is at index 3.
        menuAction(row(rows, 0), "Play next");
        assertEquals(next, MusicServiceHelper.getQueue().get(3).getTitle());
        menuAction(row(rows, 0), "Remove from playing list");
        idle(100);
        // Removing row 0 takes away one entry, so the size returns to its value before play next.
        assertEquals(size, MusicServiceHelper.getQueue().size());
        row(rows, 4).performClick();
        idle(0);
        // Tapping a row jumps playback to its queue position.
        assertEquals(4, MusicServiceHelper.getQueuePosition());
    }

    @Test
    public void likeAndUnlikeFromTheQueue() throws Exception {
        state.likedTracks.clear();
        bindService();
        ArrayList<Track> tracks = new ArrayList<>();
        Track track = new Track();
        track.setTitle("Liked");
        track.setUser(new Track.User("Someone"));
        track.setStreamUrl("https://api.soundcloud.com/tracks/1/stream");
        tracks.add(track);
        Robolectric.setupActivity(PlayingQueueStreamingActivity.class);
        idle(0);
        MusicServiceHelper.playList(tracks, 0, false);
        PlayingQueueStreamingActivity queue = Robolectric.setupActivity(PlayingQueueStreamingActivity.class);
        RecyclerView rows = queue.findViewById(R.id.recycler_view_art);
        menuAction(row(rows, 0), "Like");
        // Like stores the track in the liked songs and sets the changed flag; Unlike empties both
        // the stored list and likedTracks.
        assertEquals("Liked", MusicUtils2.getLikedSongs(app).get(0).getTitle());
        assertTrue(state.likedChanged);
        menuAction(row(rows, 0), "Unlike");
        assertEquals(0, MusicUtils2.getLikedSongs(app).size());
        assertEquals(0, state.likedTracks.size());
    }

    @Test
    public void closedSwitchShowsNoOnlineContent() throws Exception {
        applySettings(false, "YOUR_YOUTUBE_API_KEY");
        PopularVideoMusicActivity popular = Robolectric.setupActivity(PopularVideoMusicActivity.class);
        state.showTopCharts = true;
        OnlineMp3Activity charts = Robolectric.setupActivity(OnlineMp3Activity.class);
        await(() -> ((FragmentTopTrack) charts.getSupportFragmentManager().getFragments().get(0)).loadingIndicator.getAlpha() == 0);
        // The sleep plus idle give any background response time to arrive and post, so a late
        // result would show in the counts read below.
        Thread.sleep(300);
        idle(0);
        await(() -> popular.loadingIndicator.getAlpha() == 0);
        assertEquals(0, popular.recyclerView.getAdapter().getItemCount());
        assertEquals(0, list(charts, 0).getAdapter().getItemCount());
    }

    /** The playback service bound as BaseActivity binds it; chart streams play as 60 s tracks. */
    private void bindService() {
        // Registers this service's binder for bindService calls naming MusicService, so the helper
        // and screens share it.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        // Every source reports a 60000 ms duration and 0 ms preparation delay, so streams prepare
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static RecyclerView list(OnlineMp3Activity screen, int tab) {
        // The fragment index is the tab index, in fragment manager order.
        return screen.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_main_view_homepage);
    }

    private static boolean loaded(OnlineMp3Activity screen, int tab) {
        // The tab counts as loaded once its loading indicator is fully transparent.
        return screen.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.loading_indicator_app_main).getAlpha() == 0;
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out at exactly 1080 by 4000 px so view holders exist; an unlaid position
        // throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the row's popup menu and picks the item with this title. */
    private static void menuAction(View row, String title) {
        row.findViewById(R.id.mcloud_popup).performClick();
        idle(0);
        ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by their string form, the title; the first match is clicked, and
            // no match fails the test.
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                items.performItemClick(null, i, i);
                idle(100);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    private static ListView find(View view) {
        // Depth-first search that returns the first ListView found, or null if there is none.
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static Intent next(Activity screen) {
        // Consumes the screen's next recorded started activity, or null if none.
        return shadowOf(screen).getNextStartedActivity();
    }
}
