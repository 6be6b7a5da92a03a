/*
 * Runs playback through a single Playback object, which is the binder every client receives.
 * onCreate restores the last queue without loading it, and onDestroy saves the queue and releases
 * the player. In Playback, load sets the data source of the entry at position and starts an
 * asynchronous prepare; onPrepared starts playback only if playWhenPrepared is set, and
 * onCompletion moves on through advance. Every queue edit ends in queueChanged, which saves the
 * queue and broadcasts the change.
 */
package unnamed;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The playback service. Its queue holds either local song ids (Long) or stream tracks (Track);
 * putting the other kind in replaces the queue. Changes are told to the screens by the
 * com.xiky.tubemixcloudmusic.* broadcasts BaseActivity listens to.
 */
public class MusicService extends Service {

    private Playback playback;

    /**
     * ACTION_AUDIO_BECOMING_NOISY arrives when audio output is about to move to the speaker, for
     * example when headphones are unplugged. Playback pauses only if the user setting allows it.
     */
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppSettings2.isHeadphonePauseEnabled()) {
                playback.pause();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        playback = new Playback();
        // The last queue and position are restored before any client binds. No track is loaded
        // until play is called.
        playback.restore();
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same Playback object.
        return playback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(noisyReceiver);
        // The queue is saved before the player is released, because a released MediaPlayer cannot
        // be used again.
        playback.saveQueue();
        playback.player.release();
    }

    private void notifyChange(String what) {
        // The action is a fixed prefix plus what: playstatechanged, playlistchanged, metachanged,
        // trackerror or refresh.
        sendBroadcast(new Intent("com.xiky.tubemixcloudmusic." + what));
    }

    final class Playback extends MusicPlayerService.Stub implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        final MediaPlayer player = new MediaPlayer();
        /**
         * Each entry is a Long in local mode or a Track in streaming mode, never both at once.
         * Code casts entries according to streaming.
         */
        private final ArrayList<Object> queue = new ArrayList<>();
        private final Random random = new Random();
        private boolean streaming;
        /**
         * -1 means there is no current entry. Otherwise the value indexes queue.
         */
        private int position = -1;
        /**
         * In advance, shuffle mode 1 picks a random entry. Repeat mode 1 replays the current
         * entry, 0 stops at the end, and any other value wraps to the start.
         */
        private int shuffleMode;
        private int repeatMode;
        // The current entry is set as the player's data source / is prepared.
        private boolean loaded;
        private boolean prepared;
        /**
         * Read by onPrepared to decide whether to start. pause clears it, so a pause during
         * preparing keeps the track from starting.
         */
        private boolean playWhenPrepared;
        // The local song last looked up in the media store.
        private long songId = -1;
        private String title;
        private String artist;
        private String path;
        private long albumId = -1;

        Playback() {
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }

        /**
         * The queue of the last run: stream tracks from the recent playlist, or the songs saved
         * in SongTable; nothing is loaded until play.
         */
        void restore() {
            setStreaming(AppSettings2.isRecentType());
            if (streaming) {
                String json = AppSettings2.getRecentPlaylist();
                // An empty JSON setting leaves the stream queue empty.
                if (!json.equals("")) {
                    List<Track> tracks = new Gson().fromJson(json, new TypeToken<ArrayList<Track>>() {}.getType());
                    queue.addAll(tracks);
                }
            } else {
                for (long id : SongTable.getInstance(MusicService.this).getQueue()) {
                    queue.add(id);
                }
            }
            // The saved position is clamped to the queue. For example, 5 with three entries gives
            // 2, and an empty queue gives min(x, -1) = -1.
            position = Math.min(AppSettings2.getRecentPosition(), queue.size() - 1);
        }

        private void setStreaming(boolean streaming) {
            this.streaming = streaming;
            // PlayerState's flag is kept in step so other code can read the mode without the
            // binder.
            PlayerState.getInstance().streamingMode = streaming;
        }

        /**
         * Makes the queue hold this kind of entry, emptying it when it held the other kind.
         */
        private void useKind(boolean stream) {
            // Switching kinds stops the player, empties the queue and clears the position. Staying
            // in the same kind leaves the queue untouched.
            if (stream != streaming) {
                stop();
                queue.clear();
                position = -1;
                setStreaming(stream);
            }
        }

        private void stop() {
            // reset returns the player to idle. Clearing loaded makes the next play call load the
            // entry again.
            player.reset();
            loaded = false;
            prepared = false;
            notifyChange("playstatechanged");
        }

        private void queueChanged() {
            // Every queue edit passes through here, so the saved queue and the screens stay in
            // step.
            saveQueue();
            notifyChange("playlistchanged");
        }

        /**
         * Sets the entry at position as the data source; a local song counts as played.
         */
        private void load(boolean play) {
            // A MediaPlayer accepts a new data source only in the idle state, so it is reset
            // first.
            player.reset();
            loaded = true;
            prepared = false;
            playWhenPrepared = play;
            String source;
            if (streaming) {
                source = ((Track) queue.get(position)).getStreamUrl();
            } else {
                long id = (Long) queue.get(position);
                // lookUp also refreshes the details used by the metadata getters.
                source = lookUp(MediaStore.Audio.Media._ID + "=?", String.valueOf(id)) ? path : null;
                // Plays are recorded in PlaylistTable and ArtistTable only when play is true, so a
                // reload after removal while paused does not count as a play.
                if (play) {
                    PlaylistTable.getInstance(MusicService.this).addSongId(id);
                    ArtistTable.getInstance(MusicService.this).bumpSongCount(id);
                }
            }
            // The position is saved on every load, so restore resumes at this entry.
            AppSettings2.setRecentPosition(position);
            // metachanged is sent before preparing, so screens can show the new entry while it
            // buffers.
            notifyChange("metachanged");
            try {
                player.setDataSource(source);
                // prepareAsync returns at once; onPrepared or onError follows later.
                player.prepareAsync();
            } catch (Exception e) {
                // With loaded cleared, the next play call tries to load the entry again.
                loaded = false;
                notifyChange("trackerror");
            }
        }

        private boolean lookUp(String selection, String arg) {
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.DATA},
                    selection, new String[]{arg}, null);
            // Only the first matching row is used.
            boolean found = cursor != null && cursor.moveToFirst();
            if (found) {
                songId = cursor.getLong(0);
                title = cursor.getString(1);
                artist = cursor.getString(2);
                albumId = cursor.getLong(3);
                path = cursor.getString(4);
            }
            if (cursor != null) {
                cursor.close();
            }
            return found;
        }

        /**
         * Looks up the current local song's details unless they are already known.
         */
        private boolean currentSong() {
            // Stream entries and the state with no current entry have no media-store details.
            if (streaming || position < 0) {
                return false;
            }
            long id = (Long) queue.get(position);
            // If the cached songId matches, no query is made. For example, getTrackName followed
            // by getArtistName for song 42 queries only once.
            return songId == id || lookUp(MediaStore.Audio.Media._ID + "=?", String.valueOf(id));
        }

        /**
         * Moves to the next entry. At the end of a track (not forced) repeat-current plays it
         * again and, with repeat off, the last track ends the playback.
         */
        private void advance(boolean force) {
            int size = queue.size();
            if (size == 0) {
                return;
            }
            // Only track completion (force false) honours repeat-current. next passes force, so it
            // always moves on.
            if (!force && repeatMode == 1) {
                load(true);
                return;
            }
            // In shuffle mode nextInt(size) is always below size, so it never wraps and may pick
            // the current entry again.
            int next = shuffleMode == 1 ? random.nextInt(size) : position + 1;
            if (next >= size) {
                // Example: three entries, position 2, repeat 0. When the track completes, next is
                // 3, so playback stops and position stays 2; with force, position becomes 0.
                if (!force && repeatMode == 0) {
                    notifyChange("playstatechanged");
                    return;
                }
                next = 0;
            }
            position = next;
            load(true);
        }

        /**
         * Removes the entry at index; true when it was the current one.
         */
        private boolean removeAt(int index) {
            queue.remove(index);
            // Removing an entry before the current one shifts the current one down. For example,
            // with position 3, removing index 1 gives 2.
            if (index < position) {
                position--;
                return false;
            }
            // When the current entry is removed, position is left as it is and now points at the
            // entry that followed it.
            return index == position;
        }

        /**
         * After the current entry was removed the one now in its place is loaded.
         */
        private void currentRemoved() {
            // The playing state is read before stop or load reset the player, so the next entry
            // continues in the same state.
            boolean playing = isPlaying();
            if (queue.isEmpty()) {
                position = -1;
                stop();
                return;
            }
            // Removing the last entry wraps to the start. For example, with four entries and
            // position 3, removing 3 gives 0.
            if (position >= queue.size()) {
                position = 0;
            }
            load(playing);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared = true;
            if (playWhenPrepared) {
                player.start();
            }
            notifyChange("playstatechanged");
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            advance(false);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            loaded = false;
            prepared = false;
            notifyChange("trackerror");
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion and advance.
            return true;
        }

        @Override
        public void open(long[] ids, int position) {
            // An empty array is ignored, and the current queue stays as it is.
            if (ids.length == 0) {
                return;
            }
            useKind(false);
            // The queue is cleared here because useKind keeps the queue when the kind does not
            // change.
            queue.clear();
            for (long id : ids) {
                queue.add(id);
            }
            this.position = position;
            load(true);
            queueChanged();
        }

        @Override
        public void openTracks(List<Track> tracks, int position) {
            if (tracks.isEmpty()) {
                return;
            }
            useKind(true);
            queue.clear();
            queue.addAll(tracks);
            this.position = position;
            load(true);
            queueChanged();
        }

        @Override
        public void openFile(String path) {
            // The path must equal the DATA column exactly. A match becomes a one-entry queue; no
            // match leaves the queue unchanged.
            if (lookUp(MediaStore.Audio.Media.DATA + "=?", path)) {
                open(new long[]{songId}, 0);
            }
        }

        @Override
        public void enqueue(long[] ids, int action) {
            useKind(false);
            // NEXT inserts after the current entry; other actions append. For example, with
            // [a,b,c] and position 1, NEXT with [x,y] gives [a,b,x,y,c]. Nothing is loaded or
            // played here.
            int index = action == NEXT ? position + 1 : queue.size();
            for (long id : ids) {
                queue.add(index++, id);
            }
            // A queue with no current entry makes its first entry current without loading it.
            if (position < 0) {
                position = 0;
            }
            queueChanged();
        }

        @Override
        public void insertTrack(Track track, int index) {
            useKind(true);
            // The index is clamped to the queue size. Inserting at or before the current entry
            // moves position along, so the same entry stays current.
            index = Math.min(index, queue.size());
            queue.add(index, track);
            if (index <= position) {
                position++;
            }
            if (position < 0) {
                position = 0;
            }
            queueChanged();
        }

        @Override
        public void removeTrack(int index) {
            if (removeAt(index)) {
                currentRemoved();
            }
            queueChanged();
        }

        @Override
        public void removeId(long id) {
            boolean current = false;
            // Going backwards keeps removals from shifting indices not yet visited. A Track never
            // equals a Long, so a stream queue loses nothing here.
            for (int i = queue.size() - 1; i >= 0; i--) {
                if (Long.valueOf(id).equals(queue.get(i))) {
                    current |= removeAt(i);
                }
            }
            if (current) {
                currentRemoved();
            }
            queueChanged();
        }

        @Override
        public void removeAll() {
            queue.clear();
            position = -1;
            stop();
            queueChanged();
        }

        @Override
        public void moveQueueItem(int from, int to) {
            // to is an index in the list after the removal. Example with position 2: moving 0 to 3
            // moves the current entry to index 1, so position is decreased; moving 4 to 1 moves it
            // to index 3, so position is increased.
            queue.add(to, queue.remove(from));
            if (position == from) {
                position = to;
            } else if (from < position && to >= position) {
                position--;
            } else if (from > position && to <= position) {
                position++;
            }
            queueChanged();
        }

        @Override
        public void setQueuePosition(int index) {
            // The entry is loaded and played straight away.
            position = index;
            load(true);
        }

        @Override
        public int getQueuePosition() {
            return position;
        }

        @Override
        public List<Track> getTracks() {
            ArrayList<Track> tracks = new ArrayList<>();
            // A local queue gives an empty list.
            if (streaming) {
                for (Object track : queue) {
                    tracks.add((Track) track);
                }
            }
            return tracks;
        }

        /**
         * A local queue is kept in SongTable; a stream queue is kept by BaseActivity in the
         * recent playlist setting. The position is saved with either.
         */
        @Override
        public void saveQueue() {
            AppSettings2.setRecentPosition(position);
            // For a stream queue only the position is saved here.
            if (!streaming) {
                long[] ids = new long[queue.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = (Long) queue.get(i);
                }
                SongTable.getInstance(MusicService.this).saveQueue(ids);
            }
        }

        @Override
        public void refresh() {
            notifyChange("refresh");
        }

        @Override
        public boolean isPlaying() {
            // The player is queried only after preparing, because before that it is idle or still
            // preparing.
            return prepared && player.isPlaying();
        }

        @Override
        public void play() {
            if (position < 0) {
                return;
            }
            // There are three cases: nothing loaded, so load and play; prepared, so start now;
            // still preparing, so start when onPrepared runs.
            if (!loaded) {
                load(true);
            } else if (prepared) {
                player.start();
                notifyChange("playstatechanged");
            } else {
                playWhenPrepared = true;
            }
        }

        @Override
        public void pause() {
            playWhenPrepared = false;
            if (isPlaying()) {
                player.pause();
                notifyChange("playstatechanged");
            }
        }

        @Override
        public void next() {
            advance(true);
        }

        @Override
        public void prev(boolean force) {
            // More than 2000 ms into a track, prev restarts it unless force is set.
            if (!force && position() > 2000) {
                seek(0);
                return;
            }
            if (queue.isEmpty()) {
                return;
            }
            // From the first entry, prev wraps to the last one.
            position = position > 0 ? position - 1 : queue.size() - 1;
            load(true);
        }

        @Override
        public long duration() {
            // Duration and position read as 0 until the player is prepared.
            return prepared ? player.getDuration() : 0;
        }

        @Override
        public long position() {
            return prepared ? player.getCurrentPosition() : 0;
        }

        @Override
        public void seek(long position) {
            if (prepared) {
                // seekTo takes int milliseconds, so the long is narrowed.
                player.seekTo((int) position);
            }
        }

        @Override
        public long getAudioId() {
            if (position < 0) {
                return -1;
            }
            if (streaming) {
                // A stream entry returns the hashCode of its Track id.
                return ((Track) queue.get(position)).getId().hashCode();
            }
            return (Long) queue.get(position);
        }

        @Override
        public long getAlbumId() {
            // Returns -1 for a stream entry, when there is no current entry, or when the song is
            // no longer in the media store.
            return currentSong() ? albumId : -1;
        }

        @Override
        public String getTrackName() {
            if (streaming && position >= 0) {
                return ((Track) queue.get(position)).getTitle();
            }
            return currentSong() ? title : null;
        }

        @Override
        public String getArtistName() {
            if (streaming && position >= 0) {
                // The artist of a stream entry is the Track's user's username.
                return ((Track) queue.get(position)).getUser().getUsername();
            }
            return currentSong() ? artist : null;
        }

        @Override
        public int getAudioSessionId() {
            // The session id comes from the player and is available even before a track is
            // prepared.
            return player.getAudioSessionId();
        }

        @Override
        public int getShuffleMode() {
            return shuffleMode;
        }

        @Override
        public void setShuffleMode(int mode) {
            // Any int is accepted; advance treats only 1 as shuffle.
            shuffleMode = mode;
        }

        @Override
        public int getRepeatMode() {
            return repeatMode;
        }

        @Override
        public void setRepeatMode(int mode) {
            // Any int is accepted; advance reads 1 as repeat-current, 0 as stop at the end, and
            // any other value as wrap.
            repeatMode = mode;
        }
    }
}
