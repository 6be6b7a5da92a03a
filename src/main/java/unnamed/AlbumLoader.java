/*
 * Reads albums from the MediaStore album table into SongInfo entries, either all of them or those
 * matching a search, in the sort order the settings pick.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.Albums;

import java.util.ArrayList;
import java.util.List;

public class AlbumLoader {

    public static List<SongInfo> load(Context context) {
        return getAlbums(context, null, null);
    }

    /**
     * The first limit albums whose name contains query.
     */
    public static List<SongInfo> searchAlbums(Context context, String query, int limit) {
        // The query is bound as an argument with % wildcards on both sides, so it matches anywhere
        // in the album name; every match is read before trimming.
        List<SongInfo> albums = getAlbums(context, Albums.ALBUM + " LIKE ?", new String[]{"%" + query + "%"});
        // subList returns a view onto the full list rather than a copy.
        return albums.size() > limit ? albums.subList(0, limit) : albums;
    }

    private static List<SongInfo> getAlbums(Context context, String selection, String[] selectionArgs) {
        List<SongInfo> albums = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Albums.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID, Albums.ALBUM, Albums.ARTIST, Albums.NUMBER_OF_SONGS},
                selection, selectionArgs, AppSettings2.getAlbumSortOrder());
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns are read by index, so this order must follow the projection: id, album,
                // artist, song count.
                albums.add(new SongInfo(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
            cursor.close();
        }
        return albums;
    }
}
