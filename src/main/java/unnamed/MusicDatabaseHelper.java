/*
 * Opens the SQLite file musicdb.db at schema version 4. It hands table creation, upgrade and
 * downgrade to SongTable, PlaylistTable, ArtistTable and AlbumTable, always in that order.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MusicDatabaseHelper extends SQLiteOpenHelper {

  private static MusicDatabaseHelper instance;

  private final Context context;

  public MusicDatabaseHelper(Context context) {
    // Raising the version 4 makes SQLiteOpenHelper call onUpgrade on existing databases; lowering
    // it calls onDowngrade.
    super(context, "musicdb.db", null, 4);
    this.context = context;
  }

  /**
   * Synchronized so that concurrent first calls create only one instance. Passing the application
   * context keeps the long-lived singleton from holding a short-lived Activity.
   */
  public static final synchronized MusicDatabaseHelper getInstance(Context context) {
    if (instance == null) {
      instance = new MusicDatabaseHelper(context.getApplicationContext());
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    SongTable.getInstance(context).onCreate(db);
    PlaylistTable.getInstance(context).onCreate(db);
    ArtistTable.getInstance(context).onCreate(db);
    AlbumTable.getInstance(context).onCreate(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    SongTable.getInstance(context).onUpgrade(db, oldVersion, newVersion);
    PlaylistTable.getInstance(context).onUpgrade(db, oldVersion, newVersion);
    ArtistTable.getInstance(context).onUpgrade(db, oldVersion, newVersion);
    AlbumTable.getInstance(context).onUpgrade(db, oldVersion, newVersion);
  }

  /**
   * Overriding this replaces SQLiteOpenHelper's default behavior, which throws on a downgrade.
   */
  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    SongTable.getInstance(context).onDowngrade(db, oldVersion, newVersion);
    PlaylistTable.getInstance(context).onDowngrade(db, oldVersion, newVersion);
    ArtistTable.getInstance(context).onDowngrade(db, oldVersion, newVersion);
    AlbumTable.getInstance(context).onDowngrade(db, oldVersion, newVersion);
  }

}
