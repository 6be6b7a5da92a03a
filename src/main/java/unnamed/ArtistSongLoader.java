/*
 * Builds one artist's song list from the media table rows whose artist id equals artistId, turns
 * them into Song objects through SongLoader, and orders them by the artist-song sort setting.
 */
package unnamed;

import android.content.Context;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import java.util.ArrayList;

public class ArtistSongLoader {

    public static ArrayList<Song> getSongsForArtist(Context context, long artistId) {
        return SongLoader.getSongsFromTracks(SongLoader.query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                BaseColumns._ID, AudioColumns.ARTIST_ID + " = ?", new String[]{String.valueOf(artistId)},
                AppSettings2.getArtistSongSortOrder()));
    }
}
