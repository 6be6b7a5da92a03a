/*
 * Declares the calls that screens make on the playback service: building and editing the queue,
 * transport control, position and seek, metadata of the current entry, and the shuffle and repeat
 * modes. Every method declares RemoteException, as binder interfaces do. Stub attaches the
 * implementation to a binder under one descriptor, so a client holding the IBinder can get the
 * same object back through asInterface.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The playback service's interface, in the form of an AIDL interface. The service runs in the
 * app's process, so the binder is the local Stub and no call is marshalled.
 */
public interface MusicPlayerService extends IInterface {

    /**
     * Action codes for enqueue. NEXT inserts after the current entry; MusicService appends for any
     * other value, including LAST.
     */
    int NEXT = 2;
    int LAST = 3;

    void open(long[] ids, int position) throws RemoteException;

    void openTracks(List<Track> tracks, int position) throws RemoteException;

    void openFile(String path) throws RemoteException;

    void enqueue(long[] ids, int action) throws RemoteException;

    void insertTrack(Track track, int index) throws RemoteException;

    void removeTrack(int index) throws RemoteException;

    void removeId(long id) throws RemoteException;

    void removeAll() throws RemoteException;

    void moveQueueItem(int from, int to) throws RemoteException;

    void setQueuePosition(int index) throws RemoteException;

    int getQueuePosition() throws RemoteException;

    List<Track> getTracks() throws RemoteException;

    void saveQueue() throws RemoteException;

    void refresh() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void next() throws RemoteException;

    void prev(boolean force) throws RemoteException;

    long duration() throws RemoteException;

    long position() throws RemoteException;

    void seek(long position) throws RemoteException;

    long getAudioId() throws RemoteException;

    long getAlbumId() throws RemoteException;

    String getTrackName() throws RemoteException;

    String getArtistName() throws RemoteException;

    int getAudioSessionId() throws RemoteException;

    int getShuffleMode() throws RemoteException;

    void setShuffleMode(int mode) throws RemoteException;

    int getRepeatMode() throws RemoteException;

    void setRepeatMode(int mode) throws RemoteException;

    abstract class Stub extends Binder implements MusicPlayerService {
        private static final String DESCRIPTOR = "unnamed.MusicPlayerService";

        public Stub() {
            // Registering this object under DESCRIPTOR is what allows queryLocalInterface to find
            // it again.
            attachInterface(this, DESCRIPTOR);
        }

        public static MusicPlayerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // For a binder from another process, queryLocalInterface returns null, and no proxy
            // exists here, so this method then returns null too.
            return (MusicPlayerService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
