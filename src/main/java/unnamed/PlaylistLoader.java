/*
 * Builds the playlist list for the screens from the enum of auto playlists and a MediaStore query
 * of stored playlists.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.Playlists;

import java.util.ArrayList;
import java.util.List;

public class PlaylistLoader {

    /**
     * The stored playlists by name, after the three auto playlists when showAuto is set.
     */
    public static List<Playlist> load(Context context, boolean showAuto) {
        List<Playlist> playlists = new ArrayList<>();
        if (showAuto) {
            // Auto entries come first, in enum order, each with its virtual id and localized
            // label.
            for (MusicUtils.SpecialPlaylist special : MusicUtils.SpecialPlaylist.values()) {
                playlists.add(new Playlist(special.virtualId, context.getString(special.labelResId)));
            }
        }
        Cursor cursor = context.getContentResolver().query(Playlists.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID, Playlists.NAME}, null, null, Playlists.DEFAULT_SORT_ORDER);
        // A null cursor leaves the list with only the auto entries, or empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                playlists.add(new Playlist(cursor.getLong(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return playlists;
    }
}
