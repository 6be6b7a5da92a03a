/*
 * Reads artists from the shared media store into QueueItem objects, one per row, each holding the
 * id, name, album count and track count. Both public methods go through getArtists and differ only
 * in the selection they pass: none for the full list, a LIKE filter for search. Rows come back in
 * the order set by AppSettings2's artist sort setting.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.Artists;

import java.util.ArrayList;
import java.util.List;

public class ArtistLoader {

    public static List<QueueItem> load(Context context) {
        return getArtists(context, null, null);
    }

    /**
     * The first limit artists whose name contains query.
     */
    public static List<QueueItem> searchArtists(Context context, String query, int limit) {
        // The query is wrapped in % on both sides, so "bea" matches any name that contains it. It
        // is bound as an argument instead of being joined into the SQL.
        List<QueueItem> artists = getArtists(context, Artists.ARTIST + " LIKE ?", new String[]{"%" + query + "%"});
        // The limit is applied only after every matching row has been read. subList returns a view
        // backed by that full list.
        return artists.size() > limit ? artists.subList(0, limit) : artists;
    }

    private static List<QueueItem> getArtists(Context context, String selection, String[] selectionArgs) {
        List<QueueItem> artists = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Artists.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID, Artists.ARTIST, Artists.NUMBER_OF_ALBUMS, Artists.NUMBER_OF_TRACKS},
                selection, selectionArgs, AppSettings2.getArtistSortOrder());
        // A null cursor from the resolver gives an empty list instead of an exception.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes 0 to 3 follow the projection order: id, name, album count, track
                // count.
                artists.add(new QueueItem(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
            }
            cursor.close();
        }
        return artists;
    }
}
