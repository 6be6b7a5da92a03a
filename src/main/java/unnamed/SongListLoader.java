package unnamed;

import android.database.Cursor;

import java.util.List;

/**
 * The songs of a cursor built by TrackCursorLoader.
 */
public class SongListLoader {

    public static List<Song> getSongs(Cursor cursor) {
        return SongLoader.getSongsFromTracks(cursor);
    }
}
