package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the playback service for the screens. BaseActivity binds the service and keeps
 * its interface in {@link #service}; while it is null every getter returns its empty value.
 */
public class MusicServiceHelper {

    public static MusicPlayerService service;

    public static final class ServiceBinding {
        final Context context;
        final ServiceConnection connection;

        ServiceBinding(Context context, ServiceConnection connection) {
            this.context = context;
            this.connection = connection;
        }
    }

    /**
     * Starts the service, so playback outlives the screens, and binds the caller to it.
     */
    public static ServiceBinding bindMusicService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, MusicService.class);
        context.startService(intent);
        if (context.bindService(intent, connection, 0)) {
            return new ServiceBinding(context, connection);
        }
        return null;
    }

    public static void unbindMusicService(ServiceBinding binding) {
        binding.context.unbindService(binding.connection);
    }

    /**
     * Replaces the queue with these songs and plays the one at position. sourceId and sourceType
     * say where the list came from; the queue does not keep them.
     */
    public static void playQueue(Context context, long[] ids, int position, long sourceId,
                                 MusicUtils.SourceType sourceType, boolean forceShuffle) throws RemoteException {
        if (service == null) {
            return;
        }
        service.open(ids, position);
    }

    public static void playAll(Context context, long[] ids, int position, long sourceId,
                               MusicUtils.SourceType sourceType, boolean forceShuffle) throws RemoteException {
        playQueue(context, ids, position, sourceId, sourceType, forceShuffle);
    }

    /**
     * Play next: the songs go right after the current one.
     */
    public static void playNext(Context context, long[] ids, long sourceId, MusicUtils.SourceType sourceType) {
        enqueue(ids, MusicPlayerService.NEXT);
    }

    /**
     * Enqueue: the songs go to the end of the queue.
     */
    public static void addToQueue(Context context, long[] ids, long sourceId, MusicUtils.SourceType sourceType) {
        enqueue(ids, MusicPlayerService.LAST);
    }

    private static void enqueue(long[] ids, int action) {
        if (service == null) {
            return;
        }
        try {
            service.enqueue(ids, action);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the queue with these stream tracks and plays the one at position.
     */
    public static void playList(List<Track> tracks, int position, boolean forceShuffle) throws RemoteException {
        if (service == null) {
            return;
        }
        service.openTracks(tracks, position);
    }

    /**
     * Puts a stream track into the stream queue at index, clamped to the queue's size.
     */
    public static void insertTrack(Track track, int index) {
        if (service == null) {
            return;
        }
        try {
            service.insertTrack(track, index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void removeTrack(int index) {
        try {
            if (service != null) service.removeTrack(index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream queue; empty while the queue holds local songs.
     */
    public static ArrayList<Track> getQueue() {
        try {
            if (service != null) return new ArrayList<>(service.getTracks());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The stream queue as JSON; "" when there is none.
     */
    public static String getQueueString() {
        ArrayList<Track> tracks = getQueue();
        return tracks.size() == 0 ? "" : serializeTracks(tracks);
    }

    public static String serializeTracks(List<Track> tracks) {
        return new Gson().toJson(tracks);
    }

    /**
     * Removes the song with this id from the queue.
     */
    public static void removeFromQueue(long id) {
        try {
            if (service != null) service.removeId(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void removeAll() {
        try {
            if (service != null) service.removeAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the song stored at this path as the only queue entry.
     */
    public static void playFile(String path) {
        try {
            if (service != null) service.openFile(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void playAt(int index) {
        try {
            if (service != null) service.setQueuePosition(index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void moveQueueItem(int from, int to) {
        try {
            if (service != null) service.moveQueueItem(from, to);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void saveQueue() {
        try {
            if (service != null) service.saveQueue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * After songs were deleted: the screens are told to reload.
     */
    public static void refresh() {
        try {
            if (service != null) service.refresh();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void playOrPause() {
        try {
            if (service != null) {
                if (service.isPlaying()) {
                    service.pause();
                } else {
                    service.play();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static boolean isPlaying() {
        try {
            if (service != null) return service.isPlaying();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void next() {
        try {
            if (service != null) service.next();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Previous; without force a track played for more than 2 seconds starts over instead.
     */
    public static void previous(Context context, boolean force) {
        try {
            if (service != null) service.prev(force);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shuffle on/off.
     */
    public static void cycleShuffleMode() {
        try {
            if (service != null) service.setShuffleMode(service.getShuffleMode() == 0 ? 1 : 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeat: none, all, current, none ...
     */
    public static void cycleRepeatMode() {
        try {
            if (service != null) {
                int mode = service.getRepeatMode();
                service.setRepeatMode(mode == 0 ? 2 : mode == 2 ? 1 : 0);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The shuffle mode (0 off, 1 on).
     */
    public static int getShuffleMode() {
        try {
            if (service != null) return service.getShuffleMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The repeat mode (0 none, 1 current, 2 all).
     */
    public static int getRepeatMode() {
        try {
            if (service != null) return service.getRepeatMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The current track's audio id.
     */
    public static long getCurrentAudioId() {
        try {
            if (service != null) return service.getAudioId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The current track's title.
     */
    public static String getTrackName() {
        try {
            if (service != null) return service.getTrackName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The current track's artist.
     */
    public static String getArtistName() {
        try {
            if (service != null) return service.getArtistName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The current track's album id.
     */
    public static long getCurrentAlbumId() {
        try {
            if (service != null) return service.getAlbumId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The current track's length in ms.
     */
    public static long duration() {
        try {
            if (service != null) return service.duration();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The playback position in ms.
     */
    public static long position() {
        try {
            if (service != null) return service.position();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Seeks to this position in ms.
     */
    public static void seek(long position) {
        try {
            if (service != null) service.seek(position);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The index of the current track in the queue.
     */
    public static int getQueuePosition() {
        try {
            if (service != null) return service.getQueuePosition();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The player's audio session id, for the equalizer.
     */
    public static int getAudioSessionId() {
        try {
            if (service != null) return service.getAudioSessionId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
