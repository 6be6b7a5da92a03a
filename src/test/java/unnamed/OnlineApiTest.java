/*
 * Tests YouTubeApi against the ApiServer, which is started once for the whole class and stopped
 * after it. Each test first calls applySettings to store the enable flag and API key and to run
 * SettingService, so the switch is set the way the running app sets it. Observable calls are
 * awaited with toBlocking().single(). The fetchStreams and subscribeText results arrive on the
 * main thread, so the tests idle the Robolectric main looper until something is delivered. Errors
 * are unwrapped by error() or recorded as messages by record().
 */
package unnamed;

import android.os.Looper;
import com.rxandroidnetworking.RxAndroidNetworking;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import server.ApiServer;

import static unnamed.OnlineFixture.applySettings;
import static unnamed.OnlineFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YouTubeApi against the stand-in servers, behind the online switch opened as the running app opens it. */
@RunWith(RobolectricTestRunner.class)
public class OnlineApiTest {

    private static final String KEY = "YOUR_YOUTUBE_API_KEY";
    private static final String TRENDING = "PLFgquLnL59anY3ZwTGcV_5ROFhyGF1U4l";
    private static final String SOUNDCLOUD = "client_id=YOUR_SOUNDCLOUD_CLIENT_ID&limit=100&offset=0";

    @BeforeClass
    public static void startServer() throws Exception {
        // The server must be up before any test's applySettings or request runs.
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void videosComeFromPlaylistPagesSearchChannelsAndRelatedLists() {
        // Every test sets the switch itself; the test order is not fixed, so a previous test's
        // state cannot be relied on.
        applySettings(true, KEY);
        YouTubeApi api = YouTubeApi.getInstance();
        // An empty page token asks for the first page. With this server the playlist gives 50 ids
        // on the first page and 11 on the second, and the second page carries no token.
        VideoIdList first = api.getPlaylistVideos("", TRENDING).toBlocking().single();
        assertEquals(50, first.videoIds.split(",").length);
        VideoIdList second = api.getPlaylistVideos(first.nextPageToken, TRENDING).toBlocking().single();
        assertEquals(11, second.videoIds.split(",").length);
        assertNull(second.nextPageToken);

        String id = api.searchVideos("", "mua chieu").toBlocking().single().videoIds;
        // The appended unknown id is dropped, not reported, so two requested ids yield one
        // TrackInfo.
        List<TrackInfo> videos = api.getVideoDetails("", id + ",unknown").toBlocking().single();
        assertEquals(1, videos.size());
        TrackInfo video = videos.get(0);
        assertEquals(id, video.getVideoId());
        assertEquals("Bolero Vang - Mua Chieu (Official Video)", video.getTitle());
        assertEquals("Bolero Vang", video.getArtist());
        // The expected text is the view count as the API formats it, with one decimal and an M
        // suffix.
        assertEquals("57.0 M views", video.getViewCount());
        assertEquals("2018-04-03", video.getPublishedDate());
        assertEquals("https://i.ytimg.com/vi/" + id + "/mqdefault.jpg", video.getThumbnailUrl());

        // The leading comma gives getChannelInfo an empty first id. Only the real channel is
        // expected back as the first item.
        ChannelResponse channels = api.getChannelInfo("," + video.getChannelId()).toBlocking().single();
        assertEquals(video.getChannelId(), channels.items.get(0).id);
        assertTrue(channels.items.get(0).snippet.thumbnails.defaultThumbnail.url.contains(video.getChannelId()));

        String related = api.getRelatedVideos("", id).toBlocking().single().videoIds;
        // The related list has six ids and must not contain the video it was asked about.
        assertEquals(6, related.split(",").length);
        assertFalse(related.contains(id));
    }

    @Test
    public void videoOfWholeMinutesShowsItsLength() {
        applySettings(true, KEY);
        // A length of exactly 64 minutes is expected to be shown with an hours field as 01:04:00,
        // not as 64:00.
        assertEquals("01:04:00", YouTubeApi.getInstance().getVideoDetails("", "wkflF6XUi5A").toBlocking().single().get(0).getDurationText());
    }

    @Test
    public void missingKeyUnknownPlaylistAndClosedSwitchGiveNoVideos() {
        applySettings(true, "");
        YouTubeApi api = YouTubeApi.getInstance();
        // With an empty key the server answers 403, which surfaces as an HttpError code.
        assertEquals(403, error(api.getVideoDetails("", "GJMuHbEL31I")).code);

        applySettings(true, KEY);
        assertEquals(404, error(api.getPlaylistVideos("", "PLunknown")).code);
        // An unknown video id is not an error: it gives an empty list.
        assertTrue(api.getVideoDetails("", "unknown").toBlocking().single().isEmpty());

        applySettings(false, KEY);
        // the closed switch sends the request to the other host, not to the API
        assertEquals("Not Found", error(api.getPlaylistVideos("", TRENDING)).body);
    }

    @Test
    public void trackChartsAndSearchesArriveAsTracks() throws Exception {
        applySettings(true, KEY);
        Track[] top = (Track[]) fetch("https://api-v2.soundcloud.com/charts?kind=top&genre=soundcloud%3Agenres%3Aall-music&" + SOUNDCLOUD, true);
        assertEquals(21, top.length);
        for (int i = 1; i < top.length; i++) {
            // Playback counts come back as strings and are parsed to long. The chart must be in
            // non-increasing order, checked pair by pair.
            assertTrue(Long.parseLong(top[i - 1].getPlaybackCount()) >= Long.parseLong(top[i].getPlaybackCount()));
        }
        Track[] rock = (Track[]) fetch("https://api-v2.soundcloud.com/charts?kind=trending&genre=soundcloud%3Agenres%3Arock&" + SOUNDCLOUD, true);
        assertEquals(3, rock.length);
        // chart tracks carry no stream_url: the stream is the track's uri + /stream
        assertTrue(rock[0].getStreamUrl().matches("https://api.soundcloud.com/tracks/\\d+/stream\\?client_id=.*"));

        Track[] epic = (Track[]) fetch("http://api.soundcloud.com/tracks.json?q=lien%20khuc%20nonstop&" + SOUNDCLOUD + "&duration=epic", false);
        assertEquals(3, epic.length);
        Track[] user = (Track[]) fetch("http://api.soundcloud.com/users/230937279/tracks?" + SOUNDCLOUD, false);
        assertEquals("Nhac Hay Moi Ngay", user[0].getUser().getUsername());
        assertEquals(6, user.length);

        applySettings(false, KEY);
        // With the switch closed, fetchStreams delivers a Throwable instead of tracks, so fetch
        // returns that error object.
        assertEquals("Permission denied!", ((Throwable) fetch("http://api.soundcloud.com/tracks.json?q=rock&" + SOUNDCLOUD, false)).getMessage());
    }

    @Test
    public void closedSwitchDeliversTheErrorAlone() throws Exception {
        applySettings(false, KEY);
        List<Object> delivered = new ArrayList<>();
        String url = "http://api.soundcloud.com/tracks.json?q=rock&" + SOUNDCLOUD;
        YouTubeApi.getInstance().fetchStreams(url, false, record(delivered));
        YouTubeApi.getInstance().subscribeText(url, record(delivered));
        // There is no completion to wait for, so the test waits a fixed 50 × 20 ms, about one
        // second, idling the main looper each time so posted deliveries run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle(0);
        }
        // The list must hold exactly two error messages, with no tracks and no "completed". Both
        // strings are equal, so it does not matter which call delivers first.
        assertEquals(Arrays.asList("Permission denied!", "Permission denied!"), delivered);
    }

    private static <T> Subscriber<T> record(List<Object> delivered) {
        return new Subscriber<T>() {
            @Override
            public void onNext(T t) {
                delivered.add(t);
            }

            @Override
            public void onError(Throwable e) {
                // Only the message is stored, so the list can be compared with plain strings.
                delivered.add(e.getMessage());
            }

            @Override
            public void onCompleted() {
                delivered.add("completed");
            }
        };
    }

    /**
     * single() throws when the request fails. The HttpError is taken from that exception's cause.
     * A request that succeeds ends in AssertionError.
     */
    private static RxAndroidNetworking.HttpError error(Observable<?> request) {
        try {
            request.toBlocking().single();
        } catch (RuntimeException e) {
            return (RxAndroidNetworking.HttpError) e.getCause();
        }
        throw new AssertionError("no error");
    }

    /** The first thing fetchStreams delivers on the main thread: the tracks, or the error. */
    private static Object fetch(String url, boolean charts) throws InterruptedException {
        List<Object> delivered = new ArrayList<>();
        YouTubeApi.getInstance().fetchStreams(url, charts, new ErrorLoggingSubscriber<Track[]>() {
            @Override
            public void onNext(Track[] tracks) {
                delivered.add(tracks);
            }

            @Override
            public void onError(Throwable e) {
                delivered.add(e);
            }
        });
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time
        // because delivery is posted there. If nothing arrives, get(0) on the empty list throws
        // IndexOutOfBoundsException.
        for (int i = 0; delivered.isEmpty() && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return delivered.get(0);
    }
}
