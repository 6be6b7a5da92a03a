/*
 * Drives MusicService only through MusicServiceHelper, as a screen would. setUp inserts three 60 s
 * songs with MediaFixture, creates the service, hands its binder to the shadow application, and
 * starts a Screen, whose BaseActivity binds to it. Simulated time moves only through idle. Idling
 * 60500 ms runs the current 60000 ms track to its end and fires whatever the service does on
 * completion. The restore test destroys the screen and service and calls bind() again, so state
 * must come back from storage.
 */
package unnamed;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.welnera.musicplayer.Activity.BaseActivity;
import com.welnera.musicplayer.broadcastReceiver.BoboAlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * The same application that MediaFixture inserts into through its ContentResolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private long[] ids;
    /**
     * Replaced on every bind(), so after a restart the test talks to a fresh service.
     */
    private ServiceController<MusicService> controller;
    private ActivityController<Screen> screen;

    @Before
    public void setUp() {
        ids = MediaFixture.songs(3);
        bind();
    }

    /** A screen: BaseActivity binds the service and keeps its interface in MusicServiceHelper. */
    public static class Screen extends BaseActivity {
    }

    private void bind() {
        controller = Robolectric.buildService(MusicService.class).create();
        // The binder must be registered before the Screen starts. Otherwise the Screen's
        // bindService finds no service to connect to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                controller.get().onBind(new Intent()));
        screen = Robolectric.buildActivity(Screen.class).create().start();
        // Runs the posted connection callback, so MusicServiceHelper holds the interface before
        // any test calls it.
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void play(long[] queue, int position) throws Exception {
        MusicServiceHelper.playQueue(app, queue, position, -1, null, false);
        // Lets the work posted by playQueue run before the test reads the state.
        idle(0);
    }

    @Test
    public void playsQueueSkipsAndCountsPlays() throws Exception {
        play(ids, 0);
        assertTrue(MusicServiceHelper.isPlaying());
        assertEquals("Song 1", MusicServiceHelper.getTrackName());
        assertEquals("Artist 1", MusicServiceHelper.getArtistName());
        assertEquals(60000, MusicServiceHelper.duration());
        MusicServiceHelper.next();
        idle(0);
        assertEquals(ids[1], MusicServiceHelper.getCurrentAudioId());
        assertEquals(1, MusicServiceHelper.getQueuePosition());
        // From position 1, previous goes back to Song 1. Once that track ends 60.5 s later,
        // playback moves on to ids[1] again.
        MusicServiceHelper.previous(app, true);
        idle(60500);
        assertEquals("a finished track goes on to the next", ids[1], MusicServiceHelper.getCurrentAudioId());
        MusicServiceHelper.playOrPause();
        assertFalse(MusicServiceHelper.isPlaying());
        // After these plays, PlaylistTable is expected to list ids[1] first.
        assertEquals(ids[1], PlaylistTable.getInstance(app).getSongIds()[0]);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.xiky.tubemixcloudmusic.metachanged".equals(i.getAction())));
    }

    @Test
    public void repeatAndShuffleModes() throws Exception {
        // Starts on the last of the three songs, so with repeat off there is nothing to advance
        // to.
        play(ids, 2);
        idle(60500);
        assertFalse("repeat off stops after the last track", MusicServiceHelper.isPlaying());
        // From repeat off, one cycle gives mode 2 and the next gives mode 1, so the order under
        // test is 0, 2, 1.
        MusicServiceHelper.cycleRepeatMode();
        assertEquals(2, MusicServiceHelper.getRepeatMode());
        // Resumes the stopped last track. When it ends, repeat mode 2 wraps around to position 0.
        MusicServiceHelper.playOrPause();
        idle(60500);
        assertEquals("repeat all wraps around", 0, MusicServiceHelper.getQueuePosition());
        MusicServiceHelper.cycleRepeatMode();
        assertEquals(1, MusicServiceHelper.getRepeatMode());
        idle(60500);
        assertEquals("repeat current plays it again", 0, MusicServiceHelper.getQueuePosition());
        assertTrue(MusicServiceHelper.isPlaying());
        MusicServiceHelper.cycleShuffleMode();
        assertEquals(1, MusicServiceHelper.getShuffleMode());
    }

    @Test
    public void playNextGoesAfterCurrentEnqueueToEnd() throws Exception {
        // Queue [ids[0]]. addToQueue appends ids[1], and playNext inserts ids[2] right after the
        // current song, giving [ids[0], ids[2], ids[1]].
        play(new long[]{ids[0]}, 0);
        MusicServiceHelper.addToQueue(app, new long[]{ids[1]}, -1, null);
        MusicServiceHelper.playNext(app, new long[]{ids[2]}, -1, null);
        // No idle is needed here: the current id is expected to change by the time next() returns.
        MusicServiceHelper.next();
        assertEquals(ids[2], MusicServiceHelper.getCurrentAudioId());
        MusicServiceHelper.next();
        assertEquals(ids[1], MusicServiceHelper.getCurrentAudioId());
    }

    @Test
    public void seeksWithinTrack() throws Exception {
        play(ids, 0);
        MusicServiceHelper.seek(30000);
        idle(0);
        assertEquals(30000, MusicServiceHelper.position());
    }

    @Test
    public void deletedSongLeavesQueue() throws Exception {
        play(ids, 0);
        // Run on the song now playing. The service is expected to drop it, so ids[1] becomes
        // current at position 0 and the stored queue holds only the other two.
        new PlayCountTask().runTask(ids[0]);
        assertEquals(ids[1], MusicServiceHelper.getCurrentAudioId());
        assertEquals(0, MusicServiceHelper.getQueuePosition());
        assertArrayEquals(new long[]{ids[1], ids[2]}, SongTable.getInstance(app).getQueue());
    }

    @Test
    public void queueSavedAndRestored() throws Exception {
        play(ids, 1);
        // Removing the song before the current one moves the position from 1 to 0 but keeps ids[1]
        // playing.
        MusicServiceHelper.removeTrack(0);
        screen.stop();
        controller.destroy();
        bind();
        assertEquals("removing an earlier song keeps the saved position on the current one",
                ids[1], MusicServiceHelper.getCurrentAudioId());
        // A restored queue comes back paused.
        assertFalse(MusicServiceHelper.isPlaying());

        Track track = new Track();
        track.setTitle("Stream");
        track.setStreamUrl("http://api.soundcloud.com/tracks/1/stream");
        ArrayList<Track> tracks = new ArrayList<>();
        tracks.add(track);
        // The same Track is added twice. Both entries are expected to survive the save and
        // restore.
        tracks.add(track);
        MusicServiceHelper.playList(tracks, 1, false);
        screen.stop();
        controller.destroy();
        bind();
        assertEquals(2, MusicServiceHelper.getQueue().size());
        assertEquals(1, MusicServiceHelper.getQueuePosition());
        assertEquals("Stream", MusicServiceHelper.getTrackName());
    }

    @Test
    public void sleepAlarmPausesAndClearsTimer() throws Exception {
        play(ids, 0);
        AppSettings2.setAlarmSetting(60000);
        // The timer state and alarm setting are set first, so the test can check that the receiver
        // clears both.
        PlayerState.getInstance().sleepTimerState = 1;
        // Sends the broadcast straight to BoboAlarmReceiver. idle(0) lets it and any work it posts
        // run.
        PendingIntent.getBroadcast(app, 0, new Intent(app, BoboAlarmReceiver.class), 0).send();
        idle(0);
        assertFalse(MusicServiceHelper.isPlaying());
        assertEquals(0, PlayerState.getInstance().sleepTimerState);
        assertEquals(0, AppSettings2.getAlarmSetting());
    }

    @Test
    public void headphoneUnplugPauses() throws Exception {
        play(ids, 0);
        // The platform broadcast for audio output leaving the headphones. The service is expected
        // to pause when it arrives.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(0);
        assertFalse(MusicServiceHelper.isPlaying());
    }
}
