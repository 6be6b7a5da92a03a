package unnamed;

import android.database.Cursor;

/**
 * The most played songs, read with the context of the last TrackCursorLoader.
 */
public class TopTracksLoader {

    public static Cursor getTopTracks() {
        return TrackCursorLoader.getCursor(TrackCursorLoader.QueryType.TopTracks);
    }
}
