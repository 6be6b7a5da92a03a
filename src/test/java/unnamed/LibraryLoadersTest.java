/*
 * Checks the media-library loaders against rows MediaFixture puts in the content provider: sort
 * order, grouping by folder, artist, album and genre, search limits, last added and stored
 * playlists, and the database tables for recent plays, play counts and search history.
 * Preferences, the PlayerState singleton and the tables outlive one test, so each test sets or
 * clears what it reads before asserting.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Playlists;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LibraryLoadersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Joins titles in list toString form, such as [Alpha, beta], so one assertion checks both
     * content and order.
     */
    private static String titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles.toString();
    }

    @Test
    public void libraryFollowsSortSettingsAndGroupsMediaRowsAndFolders() {
        MediaFixture.register();
        MediaFixture.add("beta", "Zed", "Two", "Rock", "/m/A/b.mp3", 1);
        MediaFixture.add("Alpha", "Zed", "One", "Pop", "/m/A/a.mp3", 2);
        MediaFixture.add("gamma", "Amy", "One", "Pop", "/m/B/g.mp3", 3);

        // The default order is ascending by title.
        assertEquals("[Alpha, beta, gamma]", titles(SongLoader.load(context)));
        // Storing title_key DESC reverses the order, so the loader reads its sort from preferences
        // on each call.
        SPUtils.getInstance().put("song_sort_order", "title_key DESC");
        List<Song> songs = SongLoader.load(context);
        assertEquals("[gamma, beta, Alpha]", titles(songs));
        PlayerState state = PlayerState.getInstance();
        // Cleared because PlayerState is a shared singleton. Songs arrive as gamma (/m/B), beta
        // and Alpha (/m/A), so B is added first and index 1 is folder A with two songs.
        state.folders.clear();
        for (Song song : songs) {
            state.addFolder(song.getFolderName(), song.getFolderPath());
        }
        HistoryEntry folder = state.folders.get(1);
        assertEquals("2 folders, A /m/A 2", state.folders.size() + " folders, " + folder.getName() + " "
                + folder.getPath() + " " + folder.getCount());

        // Artists come Amy then Zed; Zed has albums Two and One and songs beta and Alpha, and
        // byArtist lists them ascending despite the descending song order set above.
        QueueItem zed = ArtistLoader.load(context).get(1);
        assertEquals("Zed 2 2", zed.getName() + " " + zed.getAlbumCount() + " " + zed.getSongCount());
        assertEquals("[Alpha, beta]", titles(SongQuery.byArtist(context, zed.getId())));
        // Album One and genre Pop each hold Alpha and gamma; the genre's songs are listed gamma
        // first.
        SongInfo one = AlbumLoader.load(context).get(0);
        assertEquals("One 2", one.getTitle() + " " + one.getSongCount());
        PlaybackPosition pop = GenreLoader.load(context).get(0);
        assertEquals("Pop 2", pop.getName() + " " + pop.getSongCount());
        assertEquals("[gamma, Alpha]", titles(GenreSongLoader.loadSongs(context, pop.getId())));
    }

    @Test
    public void searchesStopAtTheirLimit() {
        MediaFixture.songs(12);
        // Twelve songs match "song" and the limit caps them at 10; "ng 12" matches only Song 12, a
        // substring match.
        assertEquals(10, SongLoader.searchSongs(context, "song", 10).size());
        assertEquals("[Song 12]", titles(SongLoader.searchSongs(context, "ng 12", 10)));
        assertEquals(7, ArtistLoader.searchArtists(context, "artist", 7).size());
        assertEquals(7, AlbumLoader.searchAlbums(context, "album", 7).size());
    }

    @Test
    public void lastAddedAndStoredPlaylists() {
        long[] ids = MediaFixture.songs(3);
        // With this cutoff only Song 2 and Song 3 count as last added, listed newest first.
        SPUtils.getInstance().put("last_added_cutoff", 1001500L);
        assertEquals("[Song 3, Song 2]", titles(AutoPlaylistLoader.getSongs(context)));

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Playlists.NAME, "Mix");
        // The playlist id is parsed from the returned Uri, then members are added in order Song 1,
        // 2, 3.
        long playlistId = ContentUris.parseId(resolver.insert(Playlists.EXTERNAL_CONTENT_URI, values));
        for (long id : ids) {
            values = new ContentValues();
            values.put(Playlists.Members.AUDIO_ID, id);
            resolver.insert(Playlists.Members.getContentUri("external", playlistId), values);
        }
        // Moving position 0 to 2 sends Song 1 to the end: [Song 2, Song 3, Song 1].
        Playlists.Members.moveItem(resolver, playlistId, 0, 2);
        assertEquals("[Song 2, Song 3, Song 1]", titles(PlaylistSongLoader.getSongs(context, playlistId)));
    }

    @Test
    public void recentlyPlayedTopTracksAndSearchHistoryComeFromTheTables() {
        long[] ids = MediaFixture.songs(3);
        PlaylistTable recent = PlaylistTable.getInstance(context);
        ArtistTable counts = ArtistTable.getInstance(context);
        // Removes earlier rows for these ids so the recent list and counts start empty.
        for (long id : ids) {
            recent.removeById(id);
            counts.removeById(id);
        }
        // Re-adding Song 1 moves it to the front without a duplicate; Song 3 is bumped twice, Song
        // 2 once and Song 1 never, so top tracks are [Song 3, Song 2].
        recent.addSongId(ids[0]);
        recent.addSongId(ids[1]);
        recent.addSongId(ids[0]);
        counts.bumpSongCount(ids[2]);
        counts.bumpSongCount(ids[1]);
        counts.bumpSongCount(ids[2]);

        // Building the loader with RecentSongs prepares the cursor getCursor returns; the later
        // call reflects the removal of Song 1.
        new TrackCursorLoader(context, TrackCursorLoader.QueryType.RecentSongs);
        assertEquals("[Song 1, Song 2]", titles(SongListLoader.getSongs(TrackCursorLoader.getCursor())));
        assertEquals("[Song 3, Song 2]", titles(SongLoader.getSongsFromTracks(TopTracksLoader.getTopTracks())));
        recent.removeById(ids[0]);
        assertEquals("[Song 2]", titles(SongListLoader.getSongs(TrackCursorLoader.getCursor())));

        // Clears the history, then adds rock twice and jazz once; ordered by timesearched then
        // rowid, both descending, rock appears once, ahead of jazz.
        MusicDatabaseHelper.getInstance(context).getWritableDatabase().delete("searchhistory", null, null);
        AlbumTable.getInstance(context).addSearchQuery("rock");
        AlbumTable.getInstance(context).addSearchQuery("jazz");
        AlbumTable.getInstance(context).addSearchQuery("rock");
        Cursor history = MusicDatabaseHelper.getInstance(context).getReadableDatabase().query("searchhistory",
                new String[]{"searchstring"}, null, null, null, null, "timesearched DESC, rowid DESC");
        List<String> queries = new ArrayList<>();
        while (history.moveToNext()) {
            queries.add(history.getString(0));
        }
        history.close();
        assertEquals("[rock, jazz]", queries.toString());
    }
}
