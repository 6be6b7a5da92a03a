package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the screens of one process: what the detail screens show, which tabs must
 * reload, the sleep timer, the liked and video lists and the online switches.
 */
public class PlayerState {

    private static PlayerState instance;

    // Theme chosen in BaseActivity (0 green, 1 red).
    public int theme;

    // The current queue is a stream queue.
    public boolean streamingMode;

    // Selections handed to the detail screens.
    public long albumId;
    public String albumName;
    public long artistId;
    public String artistName;
    public long genreId;
    public String genreName;
    public String folderName;
    public String folderPath;
    public long playlistId;
    public String playlistName;
    public int playlistType;
    public long currentAlbumId;
    public Bitmap albumArt;

    // All songs and the folders built from them.
    public ArrayList<Song> songs = new ArrayList<>();
    public ArrayList<Long> songIds = new ArrayList<>();
    public ArrayList<HistoryEntry> folders = new ArrayList<>();

    // Tabs to reload on the next resume.
    public boolean songsChanged;
    public boolean albumsChanged;
    public boolean artistsChanged;
    public boolean genresChanged;
    public boolean playlistsChanged;
    public boolean foldersChanged;
    public boolean recreateRequested;
    public boolean showNowPlaying;
    public boolean openQueueOnResume;
    public boolean completed;
    public boolean loading;
    public boolean seeking;

    // Now playing: artwork per track and the background.
    public long lastTrackId = -1;
    public ArrayList<QueueEntry> queueEntries = new ArrayList<>();
    public Drawable backgroundDrawable;
    public Bitmap backgroundBitmap;

    // Sleep timer: 1 while a timer runs, 0 otherwise.
    public int sleepTimerState;
    public long sleepDurationMillis;
    public long sleepStartTime;
    public PendingIntent alarmIntent;

    // Online part.
    public ArrayList<Track> likedTracks = new ArrayList<>();
    public boolean likedChanged;
    public boolean showTopCharts;
    // SoundCloud client id, the one FragmentTopTrack's chart url names.
    public String clientId = "YOUR_SOUNDCLOUD_CLIENT_ID";
    public int launchCount;
    public int state;
    public TrackInfo videoTrack;
    public String videoSearchQuery;
    public List<TrackInfo> tracks = new ArrayList<>();
    public List<TrackInfo> streamTracks = new ArrayList<>();
    public List<TrackInfo> videoPlaylist = new ArrayList<>();
    public boolean openPlayerOnResume;
    public boolean openVideoOnResume;
    public boolean pendingVideoPlayback;

    public static synchronized PlayerState getInstance() {
        if (instance == null) {
            instance = new PlayerState();
        }
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Counts one more song in the folder with this path, or adds the folder.
     */
    public void addFolder(String name, String path) {
        for (HistoryEntry entry : folders) {
            if (entry.getPath().equals(path)) {
                entry.setCount(entry.getCount() + 1);
                return;
            }
        }
        folders.add(new HistoryEntry(name, path, 1));
    }

    /**
     * Marks every tab for reload, after files were deleted.
     */
    public void resetFlags() {
        songsChanged = true;
        albumsChanged = true;
        artistsChanged = true;
        genresChanged = true;
        playlistsChanged = true;
        foldersChanged = true;
    }

    /**
     * A liked track is one whose stream url is in likedTracks.
     */
    public boolean isLiked(Track track) {
        for (Track liked : likedTracks) {
            if (liked.getId().equals(track.getId())) {
                return true;
            }
        }
        return false;
    }

    public void applyRingtone(Context context, long id) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
    }

    /**
     * From Android M on, writing the ringtone needs the write-settings permission: without it the
     * settings screen is opened instead.
     */
    public void requestRingtone(Activity activity, long id) {
        if (Settings.System.canWrite(activity)) {
            applyRingtone(activity, id);
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
