/*
 * Saves and restores the play queue as rows of (position, trackid) in table playbackqueue, taking
 * the database from MusicDatabaseHelper on each call. A single shared instance, bound to the
 * application context, serializes saveQueue and getQueue through its monitor. Writes number the
 * rows by array index and reads sort by that index, so a queue comes back in the order it was
 * saved, with repeated track ids kept.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The saved play queue: the track ids in queue order. The database is opened on first use.
 */
public class SongTable {

    private static SongTable instance;

    private final Context context;

    private SongTable(Context context) {
        this.context = context;
    }

    public static synchronized SongTable getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the shared instance does not hold on to an
            // activity.
            instance = new SongTable(context.getApplicationContext());
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS playbackqueue (position INTEGER PRIMARY KEY, trackid INTEGER NOT NULL)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A queue saved under another schema is not kept.
        onDowngrade(db, oldVersion, newVersion);
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS playbackqueue");
        onCreate(db);
    }

    /**
     * Replaces the saved queue with these ids.
     */
    public synchronized void saveQueue(long[] ids) {
        SQLiteDatabase db = MusicDatabaseHelper.getInstance(context).getWritableDatabase();
        // The delete and the inserts share one transaction: if any step throws before
        // setTransactionSuccessful, endTransaction rolls back and the old queue stays whole.
        db.beginTransaction();
        try {
            db.delete("playbackqueue", null, null);
            ContentValues values = new ContentValues(2);
            for (int i = 0; i < ids.length; i++) {
                values.put("position", i);
                values.put("trackid", ids[i]);
                db.insert("playbackqueue", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized long[] getQueue() {
        Cursor cursor = MusicDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("playbackqueue", new String[]{"trackid"}, null, null, null, null, "position");
        // An empty table gives a zero-length array.
        long[] ids = new long[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            ids[i] = cursor.getLong(0);
        }
        cursor.close();
        return ids;
    }
}
