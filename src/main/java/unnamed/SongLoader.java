package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads songs from MediaStore: music with a title, in the column order of PROJECTION.
 */
public class SongLoader {

    static final String[] PROJECTION = {BaseColumns._ID, AudioColumns.TITLE, AudioColumns.ARTIST,
            AudioColumns.ALBUM, AudioColumns.DURATION, AudioColumns.TRACK, AudioColumns.ARTIST_ID,
            AudioColumns.ALBUM_ID, AudioColumns.DATA};

    public static ArrayList<Song> load(Context context) {
        return getSongsFromTracks(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, BaseColumns._ID,
                null, null, AppSettings2.getSongSortOrder()));
    }

    /**
     * The first limit songs whose title contains query.
     */
    public static List<Song> searchSongs(Context context, String query, int limit) {
        List<Song> songs = getSongsFromTracks(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                BaseColumns._ID, AudioColumns.TITLE + " LIKE ?", new String[]{"%" + query + "%"},
                AppSettings2.getSongSortOrder()));
        return songs.size() > limit ? songs.subList(0, limit) : songs;
    }

    /**
     * The songs with these ids in the order given, an id given twice listed twice; ids no longer
     * in MediaStore are skipped.
     */
    public static ArrayList<Song> getSongsForIds(Context context, long[] ids) {
        ArrayList<Song> songs = new ArrayList<>();
        for (long id : ids) {
            songs.addAll(getSongsFromTracks(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    BaseColumns._ID, BaseColumns._ID + " = ?", new String[]{String.valueOf(id)}, null)));
        }
        return songs;
    }

    /**
     * Queries uri for PROJECTION with idColumn as the song id, music with a title only.
     */
    static Cursor query(Context context, Uri uri, String idColumn, String selection, String[] selectionArgs,
                        String sortOrder) {
        String[] projection = PROJECTION.clone();
        projection[0] = idColumn;
        String where = AudioColumns.IS_MUSIC + "=1 AND " + AudioColumns.TITLE + " != ''";
        return context.getContentResolver().query(uri, projection,
                selection == null ? where : where + " AND " + selection, selectionArgs, sortOrder);
    }

    /**
     * The songs of a cursor with the columns of PROJECTION. Closes the cursor.
     */
    public static ArrayList<Song> getSongsFromTracks(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        if (cursor == null) {
            return songs;
        }
        while (cursor.moveToNext()) {
            songs.add(new Song(cursor.getLong(0), cursor.getLong(7), cursor.getLong(6), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5),
                    cursor.getString(8)));
        }
        cursor.close();
        return songs;
    }
}
