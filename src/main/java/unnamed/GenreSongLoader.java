/*
 * Loads a genre's songs from its members table on the external volume, ordered by the song sort
 * setting. Both methods return the same list.
 */
package unnamed;

import android.content.Context;
import android.provider.MediaStore.Audio.Genres;

import java.util.ArrayList;
import java.util.List;

public class GenreSongLoader {

    public static ArrayList<Song> loadSongs(Context context, long genreId) {
        // Rows in the members table carry the song id in AUDIO_ID, which is the column handed to
        // SongLoader here.
        return SongLoader.getSongsFromTracks(SongLoader.query(context, Genres.Members.getContentUri("external", genreId),
                Genres.Members.AUDIO_ID, null, null, AppSettings2.getSongSortOrder()));
    }

    public static List<Song> getSongsForGenre(Context context, long genreId) {
        return loadSongs(context, genreId);
    }
}
