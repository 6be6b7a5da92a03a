/*
 * Loads the songs of one album from the MediaStore by album id, sorted by the album-song order
 * from the settings, through SongLoader's query and cursor conversion.
 */
package unnamed;

import android.content.Context;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import java.util.ArrayList;

public class AlbumSongLoader {

    public static ArrayList<Song> load(Context context, long albumId) {
        return SongLoader.getSongsFromTracks(SongLoader.query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                BaseColumns._ID, AudioColumns.ALBUM_ID + " = ?", new String[]{String.valueOf(albumId)},
                AppSettings2.getAlbumSongSortOrder()));
    }
}
