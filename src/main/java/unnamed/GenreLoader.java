/*
 * Lists the genres in name order as PlaybackPosition entries, each holding the genre's id, name
 * and song count.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.Genres;

import java.util.ArrayList;
import java.util.List;

public class GenreLoader {

    /**
     * The genres by name, each with the number of its songs.
     */
    public static List<PlaybackPosition> load(Context context) {
        List<PlaybackPosition> genres = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Genres.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID, Genres.NAME}, null, null, Genres.NAME);
        // A null cursor gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // The count comes from loading each genre's full song list, so every genre costs
                // one extra query and list build.
                genres.add(new PlaybackPosition(id, cursor.getString(1),
                        GenreSongLoader.loadSongs(context, id).size()));
            }
            cursor.close();
        }
        return genres;
    }
}
