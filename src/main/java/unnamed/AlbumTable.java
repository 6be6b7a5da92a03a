/*
 * Holds the search-history table's SQL and writes into it through MusicDatabaseHelper's shared
 * database, while the create, upgrade and downgrade hooks work on a database passed in by the
 * caller.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The search history: each query once, with the time it was last searched. The database is
 * opened on first use.
 */
public class AlbumTable {

    /**
     * One instance per process, created lazily by getInstance.
     */
    private static AlbumTable instance;

    private final Context context;

    private AlbumTable(Context context) {
        this.context = context;
    }

    public static synchronized AlbumTable getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds an activity.
            instance = new AlbumTable(context.getApplicationContext());
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on searchstring is what lets addSearchQuery replace rows instead
        // of duplicating them.
        db.execSQL("CREATE TABLE IF NOT EXISTS searchhistory (searchstring TEXT NOT NULL UNIQUE, timesearched INTEGER NOT NULL)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep the existing history; IF NOT EXISTS only adds the table when it is
        // missing.
        onCreate(db);
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade drops the whole history and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS searchhistory");
        onCreate(db);
    }

    /**
     * Synchronized so concurrent callers on this instance insert one at a time.
     */
    public synchronized void addSearchQuery(String query) {
        ContentValues values = new ContentValues(2);
        values.put("searchstring", query);
        values.put("timesearched", System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the row with the same string and inserts a new one, so
        // searching a term twice leaves one row holding the later time.
        MusicDatabaseHelper.getInstance(context).getWritableDatabase()
                .insertWithOnConflict("searchhistory", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
