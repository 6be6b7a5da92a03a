package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import com.welnera.musicplayer.stubs.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's media library: registers the media stand-in and inserts songs through ContentResolver;
 * ShadowMediaPlayer knows each song (by path and by content uri) as a 60 s track.
 */
public class MediaFixture {

    public static void register() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Inserts a song into the registered stand-in and returns its id. */
    public static long add(String title, String artist, String album, String genre, String path, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.GENRE, genre);
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.DURATION, 60000);
        values.put(MediaStore.Audio.Media.DATE_ADDED, dateAdded);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), info);
        return ContentUris.parseId(uri);
    }

    /** Registers the stand-in and inserts "Song 1".."Song n" by "Artist 1".. on "Album 1".. in /music. */
    public static long[] songs(int n) {
        register();
        long[] ids = new long[n];
        for (int i = 1; i <= n; i++) {
            ids[i - 1] = add("Song " + i, "Artist " + i, "Album " + i, "Pop", "/music/song" + i + ".mp3", 1000 + i);
        }
        return ids;
    }
}
