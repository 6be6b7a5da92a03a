/*
 * Loads the last added songs by asking the media table for rows whose DATE_ADDED is later than the
 * cutoff, then hands the rows to SongLoader to build Song objects.
 */
package unnamed;

import android.content.Context;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import java.util.ArrayList;

/**
 * The last added songs: added after AppSettings2's cutoff (milliseconds), the newest first.
 */
public class AutoPlaylistLoader {

    public static ArrayList<Song> getSongs(Context context) {
        // DATE_ADDED counts seconds, so the cutoff in milliseconds is divided by 1000 first; for
        // example, 1,500,000 ms becomes 1500.
        return SongLoader.getSongsFromTracks(SongLoader.query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                BaseColumns._ID, AudioColumns.DATE_ADDED + " > ?",
                new String[]{String.valueOf(AppSettings2.getLastAddedCutoff() / 1000)},
                AudioColumns.DATE_ADDED + " DESC"));
    }
}
