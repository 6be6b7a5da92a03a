/*
 * Singleton that keeps a recenthistory table of song ids and the time each was last played. The
 * create, upgrade and downgrade hooks work on a database passed to them, while the read and write
 * methods open MusicDatabaseHelper's database on each call.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Recently played tracks, the last played first. The database is opened on first use.
 */
public class PlaylistTable {

    private static PlaylistTable instance;

    private final Context context;

    private PlaylistTable(Context context) {
        this.context = context;
    }

    public static synchronized PlaylistTable getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds on to no activity.
            instance = new PlaylistTable(context.getApplicationContext());
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase db) {
        // songid is UNIQUE, so the CONFLICT_REPLACE insert in addSongId replaces a song's old row
        // and each song appears once, with its latest time.
        db.execSQL("CREATE TABLE IF NOT EXISTS recenthistory (songid INTEGER NOT NULL UNIQUE, timeplayed INTEGER NOT NULL)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only makes sure the table exists and keeps its rows.
        onCreate(db);
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade drops the table and builds it again, losing the history.
        db.execSQL("DROP TABLE IF EXISTS recenthistory");
        onCreate(db);
    }

    /**
     * The methods are synchronized on the single instance, so writes and reads run one at a time.
     */
    public synchronized void addSongId(long songId) {
        ContentValues values = new ContentValues(2);
        values.put("songid", songId);
        values.put("timeplayed", System.currentTimeMillis());
        MusicDatabaseHelper.getInstance(context).getWritableDatabase()
                .insertWithOnConflict("recenthistory", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void removeById(long songId) {
        MusicDatabaseHelper.getInstance(context).getWritableDatabase()
                .delete("recenthistory", "songid = ?", new String[]{String.valueOf(songId)});
    }

    public synchronized long[] getSongIds() {
        // A replaced row gets a new rowid, so rowid orders plays within the same millisecond.
        return ArtistTable.readIds(MusicDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("recenthistory", new String[]{"songid"}, null, null, null, null, "timeplayed DESC, rowid DESC"));
    }
}
