/*
 * Drives the library screens under Robolectric against three seeded songs, checking tab contents,
 * row popup actions, detail screens, playlists, search, the queue screen, settings and the drawer.
 * setUp runs AsyncTasks inline, grants storage read permission, seeds the songs and registers a
 * created MusicService's binder, so every screen that binds the service reaches that one instance.
 * The helpers lay out a RecyclerView so its view holders exist, click popup menu items by id, open
 * the activity a recorded intent names, and read the playing queue back after saving it to the
 * song table. Most tests advance the paused main looper with idle so posted loads and notifies
 * land before they assert.
 */
package com.welnera.musicplayer.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.widget.EditText;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.media.RingtoneManager;
import android.content.ContentUris;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welnera.musicplayer.R;
import com.welnera.musicplayer.adapter.Adapter_Song_Sort;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ItemMoveListener;
import unnamed.AppSettings2;
import unnamed.MediaFixture;
import unnamed.MusicDatabaseHelper;
import unnamed.SongLoader;
import unnamed.MusicUtils;
import unnamed.PlaylistHelper;
import unnamed.PlaylistLoader;
import unnamed.PlaylistSongLoader;
import unnamed.Song;
import unnamed.MusicService;
import unnamed.MusicServiceHelper;
import unnamed.PlayerState;
import unnamed.SongTable;
import unnamed.MusicUtils2;
import unnamed.TrackInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Song ids returned by the fixture in order; assertions index into it, so ids[1] is the song
     * titled "Song 2".
     */
    private long[] ids;

    @Before
    public void setUp() {
        // Every AsyncTask runs synchronously on the calling thread, so a background load is done
        // as soon as it is executed; some tests install a different executor afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Seeds three songs; later tests add more with MediaFixture.add.
        ids = MediaFixture.songs(3);
        // Robolectric hands this binder to any bindService call that names MusicService, so
        // MusicServiceHelper and the screens all talk to this one service.
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent()));
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at exactly 480 by 4000 px first; without this findViewHolderForAdapterPosition returns null.
     * A position with no laid-out row still returns null, which one assertion relies on.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Opens the popup of a row through its overflow view and clicks the item with this id. */
    void popup(View overflow, int itemId) {
        // The click shows a popup window whose content view holds a ListView of MenuItems.
        overflow.performClick();
        ListView menu = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        // Every item with a matching id is clicked; if none matches, nothing happens and no error
        // is raised, so a wrong id only shows up in the later assertions.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, 0);
            }
        }
        // Gives posted work and delayed actions from the click half a second of looper time.
        idle(500);
    }

    /**
     * Depth-first search that returns the first ListView found, or null; the instanceof check in
     * the loop condition stops the loop for views that are not groups.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /**
     * Builds the activity class named by the intent's component with the intent itself, so extras
     * arrive, and runs it through setup. An unknown class fails the test with AssertionError; an
     * intent without a component throws NullPointerException.
     */
    static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * saveQueue writes the service's current queue to the song table, and getQueue reads it back,
     * so the result is the queue order at this moment.
     */
    long[] queue() {
        MusicServiceHelper.saveQueue();
        return SongTable.getInstance(app).getQueue();
    }

    /**
     * Consumes the next recorded started activity: an explicit intent gives the class name
     * relative to the package, such as ".Activity.NowPlayingActivity", an implicit one gives its
     * action. Calls must follow launch order, and an empty record throws NullPointerException.
     */
    String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
    }

    static void idle(long ms) {
        // Advances the main looper clock by ms and runs every task due by then, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListTheLibrary() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
        // Each pair is a tab's list id and the text view holding a row's title; first[i] and
        // counts[i] give the expected first title and row count for tabs[i].
        int[][] tabs = {{R.id.recyclerViewMusic, R.id.title}, {R.id.recyclerViewAlbums, R.id.album_title},
                {R.id.recyclerViewArtists, R.id.martist_name}, {R.id.recyclerViewGenre, R.id.mgenres_title},
                {R.id.recyclerViewPlaylists, R.id.playlist_title}, {R.id.recyclerViewFolders, R.id.mfolder_title}};
        String[] first = {"Song 1", "Album 1", "Artist 1", "Pop", "Last added", "music"};
        int[] counts = {3, 3, 3, 1, 3, 1};
        for (int i = 0; i < tabs.length; i++) {
            RecyclerView list = main.findViewById(tabs[i][0]);
            assertEquals(counts[i], list.getAdapter().getItemCount());
            assertEquals(first[i], rowText(list, 0, tabs[i][1]));
        }
        // A fourth song is added with the same genre and folder path as the others, then the
        // refresh broadcast is sent; only the songs tab count is checked.
        MediaFixture.add("Song 4", "Artist 4", "Album 4", "Pop", "/music/song4.mp3", 1004);
        app.sendBroadcast(new Intent("com.xiky.tubemixcloudmusic.refresh"));
        idle(3000);
        assertEquals("the refresh broadcast reloads the songs tab", 4,
                ((RecyclerView) main.findViewById(R.id.recyclerViewMusic)).getAdapter().getItemCount());
    }

    @Test
    public void refreshBeforeTheFirstSongLoadLoadsTheSongs() {
        List<Runnable> loads = new ArrayList<>();
        // AsyncTasks are collected instead of run, so the first song load is still pending when
        // the refresh broadcast arrives.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        app.sendBroadcast(new Intent("com.xiky.tubemixcloudmusic.refresh"));
        idle(0);
        // An indexed loop rather than for-each, because a running task may add further tasks to
        // loads and a for-each would throw ConcurrentModificationException.
        for (int i = 0; i < loads.size(); i++) {
            loads.get(i).run();
        }
        idle(0);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recyclerViewMusic)).getAdapter().getItemCount());
    }

    @Test
    public void reloadedTabsChangeRowsOnlyWhenTheListIsNotified() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
        // This song has a new genre and a different folder, so the genre and folder tabs each gain
        // a row on reload.
        MediaFixture.add("Song 4", "Artist 4", "Album 4", "Rock", "/other/song4.mp3", 1004);
        app.sendBroadcast(new Intent("com.xiky.tubemixcloudmusic.refresh"));
        idle(0);
        // The refresh reloads songs only, so the folder tab keeps its single row until it is
        // itself reloaded.
        assertEquals("the song load leaves the shown folder rows alone", 1,
                ((RecyclerView) main.findViewById(R.id.recyclerViewFolders)).getAdapter().getItemCount());
        int[] lists = {R.id.recyclerViewAlbums, R.id.recyclerViewArtists, R.id.recyclerViewGenre, R.id.recyclerViewPlaylists, R.id.recyclerViewFolders};
        // Tab i+1 shows lists[i], since tab 0 is songs; the expected counts are 4 albums, 4
        // artists, 2 genres, 3 playlists and 2 folders.
        int[] counts = {4, 4, 2, 3, 2};
        for (int i = 0; i < lists.length; i++) {
            PlayerState.getInstance().resetFlags();
            main.tabLayout.getTabAt(i + 1).select();
            RecyclerView list = main.findViewById(lists[i]);
            // Right after the tab is selected the adapter still reports 0: the loaded rows only
            // appear once the posted notify runs on the looper.
            assertEquals("the load's rows reach the adapter with its notify", 0, list.getAdapter().getItemCount());
            idle(0);
            assertEquals(counts[i], list.getAdapter().getItemCount());
        }
    }

    @Test
    public void songAndArtistPopupActions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
        // Drops launches from startup so started() sees only what the popup actions start.
        shadowOf(app).clearNextStartedActivities();
        RecyclerView songs = main.findViewById(R.id.recyclerViewMusic);
        popup(row(songs, 1).itemView.findViewById(R.id.overflow), R.id.action_play);
        assertEquals(ids[1], MusicServiceHelper.getCurrentAudioId());
        assertEquals(".Activity.NowPlayingActivity", started());
        popup(row(songs, 0).itemView.findViewById(R.id.overflow), R.id.action_add_to_queue);
        popup(row(songs, 2).itemView.findViewById(R.id.overflow), R.id.action_add_to_playlist);
        // Traced: playing row 1 queues all three songs, [0,1,2] with the current song at 1; add to
        // queue appends ids[0], giving [0,1,2,0]; the item with the add-to-playlist id then puts
        // ids[2] right after the current song, giving [0,1,2,2,0].
        assertArrayEquals(new long[]{ids[0], ids[1], ids[2], ids[2], ids[0]}, queue());
        popup(row(songs, 0).itemView.findViewById(R.id.overflow), R.id.action_share_songs);
        // Peeks first so started() can still consume the chooser intent; the wrapped intent's
        // stream is the content URI of the first song.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ids[0]),
                shadowOf(app).peekNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Intent.ACTION_CHOOSER, started());
        popup(row(songs, 0).itemView.findViewById(R.id.overflow), R.id.action_set_ringtone_songs);
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ids[0]),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        RecyclerView artists = main.findViewById(R.id.recyclerViewArtists);
        // Traced: play all on row 2 gives [ids[2]]; enqueue on row 0 appends ids[0]; play next on
        // row 1 inserts ids[1] after the current song, giving [2,1,0].
        popup(row(artists, 2).itemView.findViewById(R.id.martist_popup), R.id.action_play_all);
        assertArrayEquals(new long[]{ids[2]}, queue());
        popup(row(artists, 0).itemView.findViewById(R.id.martist_popup), R.id.action_enqueue);
        popup(row(artists, 1).itemView.findViewById(R.id.martist_popup), R.id.action_play_next);
        assertArrayEquals(new long[]{ids[2], ids[1], ids[0]}, queue());
        row(artists, 1).itemView.performClick();
        assertEquals("Artist 2", PlayerState.getInstance().artistName);
    }

    @Test
    public void detailScreensListAndShuffle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
        // Each entry is the tab list, the detail screen's list, its shuffle button and the
        // expected row count.
        int[][] tabs = {{R.id.recyclerViewAlbums, R.id.album_detail_recycler_view, R.id.album_detail_fab, 1},
                {R.id.recyclerViewArtists, R.id.artist_recycler_view, R.id.fab, 2},
                {R.id.recyclerViewGenre, R.id.genres_recycler_view, R.id.fab, 3},
                {R.id.recyclerViewFolders, R.id.folder_recycler_view, R.id.fab, 3},
                {R.id.recyclerViewPlaylists, R.id.playlist_recycler_view, R.id.fab, 3}};
        for (int[] tab : tabs) {
            shadowOf(app).clearNextStartedActivities();
            row(main.findViewById(tab[0]), 0).itemView.performClick();
            // The tap only records the intent; open builds the detail screen from it.
            Activity detail = open(shadowOf(app).getNextStartedActivity());
            idle(500);
            assertEquals(tab[3], ((RecyclerView) detail.findViewById(tab[1])).getAdapter().getItemCount());
            detail.findViewById(tab[2]).performClick();
            idle(1000);
            // The queue length after shuffle equals the row count, except on the artist screen,
            // where two rows give a queue of one.
            assertEquals(tab[3] == 2 ? 1 : tab[3], queue().length);
            assertEquals("shuffle stays on", 1, MusicServiceHelper.getShuffleMode());
            assertEquals(".Activity.NowPlayingActivity", started());
        }
    }

    @Test
    public void shuffleTappedBeforeTheSongsLoadDoesNothing() {
        // The executor drops every task, so no detail screen ever gets its songs; tapping shuffle
        // must then start no activity.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        for (Class<? extends Activity> screen : Arrays.asList(ArtistDetailActivity.class,
                FolderDetailActivity.class, GenresDetailActivity.class)) {
            Activity detail = Robolectric.buildActivity(screen).setup().get();
            detail.findViewById(R.id.fab).performClick();
            idle(1000);
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    /**
     * idle(0) first lets the pending fragment transaction commit, so findFragmentByTag can see the
     * dialog; an unknown tag throws NullPointerException.
     */
    static MaterialDialog dialog(AppCompatActivity screen, String tag) {
        idle(0);
        return (MaterialDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static void input(MaterialDialog dialog, String text) {
        dialog.getInputEditText().setText(text);
        // The positive button reads the text just set; idle(500) lets the resulting work finish.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle(500);
    }

    @Test
    public void playlistCreateAddRenameReorderRemoveDelete() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
        main.findViewById(R.id.btnCreatePlaylist).performClick();
        input(dialog(main, "CREATE_PLAYLIST"), "Mix");
        RecyclerView playlists = main.findViewById(R.id.recyclerViewPlaylists);
        // The new playlist appears at row 3, after the three rows the tab shows before it.
        assertEquals("Mix", rowText(playlists, 3, R.id.playlist_title));
        // With only one stored playlist, index 0 of load(app, false) is the one just created.
        long id = PlaylistLoader.load(app, false).get(0).getId();

        RecyclerView artists = main.findViewById(R.id.recyclerViewArtists);
        for (int artist = 0; artist < 3; artist++) {
            popup(row(artists, artist).itemView.findViewById(R.id.martist_popup), R.id.action_add_to_playlist);
            // Row 1 of the add-to-playlist dialog is the new playlist; three artists, each with
            // one song here, give three members.
            row(dialog(main, "ADD_PLAYLIST").getRecyclerView(), 1).itemView.performClick();
            idle(0);
        }
        assertEquals(3, MusicUtils.countPlaylistMembers(app, id));

        popup(row(playlists, 3).itemView.findViewById(R.id.playlist_overflow), R.id.action_edit_playlist);
        // The rename dialog is found under the empty tag.
        input(dialog(main, ""), "Road");
        assertEquals("Road", PlaylistLoader.load(app, false).get(0).getName());

        row(playlists, 3).itemView.performClick();
        Activity detail = open(shadowOf(app).getNextStartedActivity());
        idle(500);
        ItemMoveListener songs = (ItemMoveListener) ((RecyclerView) detail.findViewById(R.id.playlist_recycler_view)).getAdapter();
        // Moving row 0 to 1 swaps the first two songs, then dismissing row 2 removes the third,
        // leaving [ids[1], ids[0]] in storage.
        songs.onItemMove(0, 1);
        songs.onItemDismiss(2);
        List<Song> stored = PlaylistSongLoader.getSongs(app, id);
        assertEquals(ids[1], stored.get(0).getId());
        assertEquals(ids[0], stored.get(1).getId());
        assertEquals(2, stored.size());
        // Queues all three songs with the current one at index 2.
        MusicServiceHelper.playQueue(app, ids, 2, -1, MusicUtils.SourceType.NA, false);
        popup(row(detail.findViewById(R.id.playlist_recycler_view), 0).itemView.findViewById(R.id.song_menu), R.id.popup_song_play_next);
        // Play next on row 0, which holds ids[1], inserts it after the current song, giving
        // [0,1,2,1]; the playlist still has two rows.
        assertArrayEquals("play next queues the song, the playlist stays", new long[]{ids[0], ids[1], ids[2], ids[1]}, queue());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.playlist_recycler_view)).getAdapter().getItemCount());
        popup(row(detail.findViewById(R.id.playlist_recycler_view), 1).itemView.findViewById(R.id.song_menu), R.id.popup_song_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(1000);
        // row returns null because the playlist now has a single row.
        assertNull("the deleted last row is gone", row(detail.findViewById(R.id.playlist_recycler_view), 1));

        popup(row(playlists, 3).itemView.findViewById(R.id.playlist_overflow), R.id.action_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, PlaylistLoader.load(app, false).size());
        // With the stored playlist deleted, the tab is back to its three other rows.
        assertEquals(3, playlists.getAdapter().getItemCount());
    }

    @Test
    public void playlistMenuPlaysItsOwnSongs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
        long last = MediaFixture.add("Song 4", "Artist 4", "Album 4", "Pop", "/music/song4.mp3", 1004);
        // ids[0] is played twice and the new song last, so recently played lists the new song
        // first.
        for (long played : new long[]{ids[0], ids[0], last}) {
            MusicServiceHelper.playQueue(app, new long[]{played}, 0, -1, MusicUtils.SourceType.NA, false);
        }
        shadowOf(app).clearNextStartedActivities();
        row(main.findViewById(R.id.recyclerViewPlaylists), 1).itemView.performClick();
        Activity recent = open(shadowOf(app).getNextStartedActivity());
        idle(500);
        assertEquals("the screen lists recently played", last, ((Adapter_Song_Sort) ((RecyclerView) recent.findViewById(R.id.playlist_recycler_view)).getAdapter()).getSongIds()[0]);
        popup(row(main.findViewById(R.id.recyclerViewPlaylists), 1).itemView.findViewById(R.id.playlist_overflow), R.id.action_play);
        assertEquals("recently played, not top tracks", last, queue()[0]);

        // Auto playlists are hidden, so after a fresh MainActivity the stored playlist holding
        // ids[2] is row 0.
        AppSettings2.setAutoPlaylistShown(false);
        PlaylistHelper.addToPlaylist(app, PlaylistHelper.createPlaylist(app, "Mix"), new long[]{ids[2]});
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
        popup(row(main.findViewById(R.id.recyclerViewPlaylists), 0).itemView.findViewById(R.id.playlist_overflow), R.id.action_play);
        assertArrayEquals("the stored playlist, not last added", new long[]{ids[2]}, queue());
    }

    @Test
    public void searchAsYouTypeAndHistory() throws Exception {
        SearchLibraryActivity search = Robolectric.buildActivity(SearchLibraryActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.search_recycler_view);
        // Search results load off the main thread, so the loop polls up to 100 times, sleeping 20
        // ms and draining the looper each time, until rows arrive.
        search.onQueryTextChange("2");
        for (int i = 0; i < 100 && results.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            idle(0);
        }
        // Six rows for "2"; the song title is at row 1, the artist at row 3, and row 5 is the
        // album.
        assertEquals(6, results.getAdapter().getItemCount());
        assertEquals("Song 2", rowText(results, 1, R.id.title));
        assertEquals("Artist 2", rowText(results, 3, R.id.title));
        row(results, 5).itemView.performClick();
        assertEquals("Album 2", PlayerState.getInstance().albumName);
        assertEquals(".Activity.AlbumDetailActivity", started());
        // Submitting stores the query in the searchhistory table, read back with raw SQL.
        search.onQueryTextSubmit("2");
        Cursor history = MusicDatabaseHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT searchstring FROM searchhistory", null);
        assertTrue(history.moveToFirst());
        assertEquals("2", history.getString(0));
        history.close();
    }

    @Test
    public void queueScreenTapDragSwipe() throws Exception {
        Robolectric.buildActivity(SettingActivity.class).setup();
        idle(0);
        // Queues all three songs starting at index 0 before the queue screen opens.
        MusicServiceHelper.playQueue(app, ids, 0, -1, MusicUtils.SourceType.NA, false);
        idle(0);
        Activity screen = open(new Intent(app, PlayingQueueActivity.class));
        RecyclerView list = screen.findViewById(R.id.queue_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // The visualizer marks the playing row, first row 0, then row 2 after the tap.
        assertEquals(View.VISIBLE, row(list, 0).itemView.findViewById(R.id.visualizer).getVisibility());
        row(list, 2).itemView.performClick();
        idle(200);
        assertEquals(ids[2], MusicServiceHelper.getCurrentAudioId());
        assertEquals(View.VISIBLE, row(list, 2).itemView.findViewById(R.id.visualizer).getVisibility());
        ItemMoveListener queue = (ItemMoveListener) list.getAdapter();
        // Traced: moving row 0 to 1 gives [1,0,2]; dismissing row 0 gives [0,2].
        queue.onItemMove(0, 1);
        assertArrayEquals(new long[]{ids[1], ids[0], ids[2]}, queue());
        queue.onItemDismiss(0);
        assertArrayEquals(new long[]{ids[0], ids[2]}, queue());
        popup(row(list, 1).itemView.findViewById(R.id.song_menu), R.id.popup_song_addto_queue);
        // Row 1 now holds ids[2], so its add to queue appends ids[2] even though the row started
        // at another position.
        assertArrayEquals("a moved row's menu acts on its song", new long[]{ids[0], ids[2], ids[2]}, queue());
    }

    @Test
    public void deleteSong() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
        RecyclerView songs = main.findViewById(R.id.recyclerViewMusic);
        popup(row(songs, 0).itemView.findViewById(R.id.overflow), R.id.action_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(0);
        // The adapter and the loader both drop the deleted first song, leaving "Song 2" first.
        assertEquals(2, songs.getAdapter().getItemCount());
        assertEquals(2, SongLoader.load(app).size());
        assertEquals("Song 2", SongLoader.load(app).get(0).getTitle());
    }

    @Test
    public void savedVideoOfANamelessChannelLoads() {
        TrackInfo video = new TrackInfo();
        video.setArtist("");
        // Saves a video with an empty artist against the first song; opening MainActivity loads it
        // into the queue entries.
        MusicUtils2.saveImageOptions(app, video, ids[0]);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("", PlayerState.getInstance().queueEntries.get(0).getTrack().getArtist());
    }

    @Test
    public void settingsChangeWhatReadersRead() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity settings = open(new Intent(app, SettingActivity.class));
        int[] switches = {R.id.switch_album_grid, R.id.switch_auto_playlist, R.id.switch_video_suggestion,
                R.id.switch_headphone_pause, R.id.switch_theme_red};
        // Each switch is clicked once, flipping its setting; the assertions give the values after
        // the flip.
        for (int id : switches) {
            settings.findViewById(id).performClick();
        }
        assertFalse(AppSettings2.isAlbumGrid());
        assertFalse(AppSettings2.isAutoPlaylistShown());
        assertTrue(AppSettings2.isVideoSuggestionEnabled());
        assertFalse(AppSettings2.isHeadphonePauseEnabled());
        assertEquals(0, AppSettings2.getThemeSetting());
        // Changing the theme sets the flag asking for the screen to be recreated.
        assertTrue(PlayerState.getInstance().recreateRequested);
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        idle(3000);
        // A new MainActivity reads the flipped settings: one album column and no playlist rows.
        assertEquals(1, ((GridLayoutManager) ((RecyclerView) again.get().findViewById(R.id.recyclerViewAlbums)).getLayoutManager()).getSpanCount());
        assertEquals(0, ((RecyclerView) again.get().findViewById(R.id.recyclerViewPlaylists)).getAdapter().getItemCount());
    }

    @Test
    public void drawerSleepTimerAndViewIntent() {
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("file:///music/song2.mp3"))).setup();
        MainActivity main = opened.get();
        idle(3000);
        assertEquals(ids[1], MusicServiceHelper.getCurrentAudioId());
        assertEquals("Song 2", ((TextView) main.findViewById(R.id.txt_playing_song_title)).getText().toString());
        assertEquals(".Activity.NowPlayingActivity", started());
        MusicServiceHelper.addToQueue(app, new long[]{ids[0]}, -1, MusicUtils.SourceType.NA);
        // recreate rebuilds the activity on the same controller; the queue appended before it must
        // survive.
        opened.recreate();
        idle(3000);
        assertArrayEquals("a recreated screen keeps the queue", new long[]{ids[1], ids[0]}, queue());
        main = opened.get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(".Activity.SettingActivity", started());
        drawer.performIdentifierAction(R.id.nav_equalizer, 0);
        // The equalizer entry starts an implicit intent, so started() returns its action.
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, started());
        drawer.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(Intent.ACTION_VIEW, started());
        drawer.performIdentifierAction(R.id.nav_sleep_timer, 0);
        Dialog sleep = ShadowDialog.getLatestDialog();
        ((EditText) sleep.findViewById(R.id.et_sleeptimer)).setText("5");
        sleep.findViewById(R.id.btn_confirm).performClick();
        assertEquals(300000, AppSettings2.getAlarmSetting());
        // The scheduled alarm fires the PendingIntent kept in PlayerState.
        assertEquals(PlayerState.getInstance().alarmIntent,
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation);
        // A second confirm while the timer is set clears it, so the stored setting drops to 0.
        sleep.findViewById(R.id.btn_confirm).performClick();
        assertEquals(0, AppSettings2.getAlarmSetting());
    }
}
