/*
 * Static helpers that change MediaStore playlist rows through the content resolver and set
 * PlayerState.playlistsChanged after each call.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

/**
 * Writes MediaStore playlists: create, rename, fill and delete. Each change flags the playlists
 * tab, which reloads on its next refresh.
 */
public class PlaylistHelper {

    public static long createPlaylist(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        PlayerState.getInstance().playlistsChanged = true;
        // The inserted row's URI ends in its new id, so a last segment of 42 gives 42; a null URI
        // gives -1.
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    public static void renamePlaylist(Context context, long playlistId, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // The id is bound as a selection argument for the ? in the where clause, so only that
        // playlist's row is renamed.
        context.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values,
                BaseColumns._ID + " = ?", new String[]{Long.toString(playlistId)});
        PlayerState.getInstance().playlistsChanged = true;
    }

    /**
     * Appends the songs at the end of the playlist and returns how many were added.
     */
    public static int addToPlaylist(Context context, long playlistId, long[] ids) {
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // New members take play orders from the current member count: a playlist with 3 members
        // that gets 2 songs gives them orders 3 and 4.
        int base = MusicUtils.countPlaylistMembers(context, playlistId);
        for (int i = 0; i < ids.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ids[i]);
            values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + i);
            context.getContentResolver().insert(uri, values);
        }
        PlayerState.getInstance().playlistsChanged = true;
        // The count is the number of ids passed, since the results of the inserts are not checked.
        return ids.length;
    }

    public static void deletePlaylist(Context context, long playlistId) {
        // Removes the playlist's row, matched by id in the same way as renamePlaylist.
        context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                BaseColumns._ID + " = ?", new String[]{Long.toString(playlistId)});
        PlayerState.getInstance().playlistsChanged = true;
    }
}
