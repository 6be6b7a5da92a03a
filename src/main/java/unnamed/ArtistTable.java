/*
 * Keeps one row per song in the songplaycount table of MusicDatabaseHelper's database and returns
 * the song ids with the most played first. There is one instance per process, and its read and
 * write methods are synchronized on it. The three schema callbacks receive an SQLiteDatabase from
 * their caller and only create or rebuild the table.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Play counts of tracks, the most played first. The database is opened on first use.
 */
public class ArtistTable {

    private static ArtistTable instance;

    private final Context context;

    private ArtistTable(Context context) {
        this.context = context;
    }

    public static synchronized ArtistTable getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton never holds on to an activity.
            instance = new ArtistTable(context.getApplicationContext());
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS songplaycount (songid INTEGER PRIMARY KEY, playcount INTEGER NOT NULL, lastplayed INTEGER NOT NULL)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS leaves an existing table and its counts untouched.
        onCreate(db);
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade drops the table, so every play count is lost before the table is rebuilt
        // empty.
        db.execSQL("DROP TABLE IF EXISTS songplaycount");
        onCreate(db);
    }

    public synchronized void bumpSongCount(long songId) {
        SQLiteDatabase db = MusicDatabaseHelper.getInstance(context).getWritableDatabase();
        String[] args = {String.valueOf(songId)};
        // The insert adds (songId, 0, 0) only when the song has no row yet, so the update below
        // always finds a row. A song's first play therefore ends at playcount 1 with lastplayed
        // set to now.
        db.execSQL("INSERT OR IGNORE INTO songplaycount VALUES (?, 0, 0)", args);
        db.execSQL("UPDATE songplaycount SET playcount = playcount + 1, lastplayed = ? WHERE songid = ?",
                new Object[]{System.currentTimeMillis(), songId});
    }

    public synchronized void removeById(long songId) {
        MusicDatabaseHelper.getInstance(context).getWritableDatabase()
                .delete("songplaycount", "songid = ?", new String[]{String.valueOf(songId)});
    }

    public synchronized long[] getSongIds() {
        return readIds(MusicDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("songplaycount", new String[]{"songid"}, null, null, null, null, "playcount DESC, lastplayed DESC"));
    }

    static long[] readIds(Cursor cursor) {
        // The array is sized from the row count and filled in cursor order. The cursor is closed
        // here, so the caller must not use it afterwards.
        long[] ids = new long[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            ids[i] = cursor.getLong(0);
        }
        cursor.close();
        return ids;
    }
}
