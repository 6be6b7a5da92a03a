package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the cursor of the recently played or the most played songs. The constructor keeps the
 * context and the query type for the static getCursor().
 */
public class TrackCursorLoader {

    public enum QueryType {
        TopTracks,
        RecentSongs
    }

    private static Context context;
    private static QueryType queryType;

    public TrackCursorLoader(Context context, QueryType type) {
        TrackCursorLoader.context = context.getApplicationContext();
        queryType = type;
    }

    public static Cursor getCursor() {
        return getCursor(queryType);
    }

    /**
     * The songs of the table for type, in the table's order, with the columns of
     * SongLoader.PROJECTION. Ids no longer in MediaStore are skipped.
     */
    static Cursor getCursor(QueryType type) {
        long[] ids = type == QueryType.TopTracks ? ArtistTable.getInstance(context).getSongIds()
                : PlaylistTable.getInstance(context).getSongIds();
        MatrixCursor sorted = new MatrixCursor(SongLoader.PROJECTION);
        if (ids.length == 0) {
            return sorted;
        }
        String[] args = new String[ids.length];
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            args[i] = String.valueOf(ids[i]);
            in.append(i == 0 ? "?" : ",?");
        }
        Cursor cursor = SongLoader.query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, BaseColumns._ID,
                BaseColumns._ID + " IN (" + in + ")", args, null);
        Map<Long, Object[]> rows = new HashMap<>();
        while (cursor.moveToNext()) {
            Object[] row = new Object[SongLoader.PROJECTION.length];
            for (int c = 0; c < row.length; c++) {
                row[c] = cursor.getString(c);
            }
            rows.put(cursor.getLong(0), row);
        }
        cursor.close();
        for (long id : ids) {
            if (rows.containsKey(id)) {
                sorted.addRow(rows.get(id));
            }
        }
        return sorted;
    }
}
