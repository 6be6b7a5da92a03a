/*
 * Forwards the artist lookup to ArtistSongLoader and returns its list unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class SongQuery {

    public static ArrayList<Song> byArtist(Context context, long artistId) {
        return ArtistSongLoader.getSongsForArtist(context, artistId);
    }
}
