package unnamed;

import android.content.Context;
import android.provider.MediaStore.Audio.Playlists;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of a stored playlist in play order; a song's id is its AUDIO_ID.
 */
public class PlaylistSongLoader {

    public static ArrayList<Song> getSongsInPlaylist(Context context, long playlistId) {
        return SongLoader.getSongsFromTracks(SongLoader.query(context,
                Playlists.Members.getContentUri("external", playlistId), Playlists.Members.AUDIO_ID, null, null,
                Playlists.Members.PLAY_ORDER));
    }

    public static List<Song> getSongs(Context context, long playlistId) {
        return getSongsInPlaylist(context, playlistId);
    }
}
