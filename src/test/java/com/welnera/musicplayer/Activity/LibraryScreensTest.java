package com.welnera.musicplayer.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.media.RingtoneManager;
import android.content.ContentUris;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welnera.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import unnamed.MediaFixture;
import unnamed.MusicService;
import unnamed.MusicServiceHelper;
import unnamed.PlayerState;
import unnamed.SongTable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private long[] ids;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ids = MediaFixture.songs(3);
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent()));
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Opens the popup of a row through its overflow view and clicks the item with this id. */
    void popup(View overflow, int itemId) {
        overflow.performClick();
        ListView menu = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, 0);
            }
        }
        idle(500);
    }

    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    long[] queue() {
        MusicServiceHelper.saveQueue();
        return SongTable.getInstance(app).getQueue();
    }

    String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListTheLibrary() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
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
    }

    @Test
    public void songAndArtistPopupActions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3000);
        shadowOf(app).clearNextStartedActivities();
        RecyclerView songs = main.findViewById(R.id.recyclerViewMusic);
        popup(row(songs, 1).itemView.findViewById(R.id.overflow), R.id.action_play);
        assertEquals(ids[1], MusicServiceHelper.getDuration());
        assertEquals(".Activity.NowPlayingActivity", started());
        popup(row(songs, 0).itemView.findViewById(R.id.overflow), R.id.action_add_to_queue);
        popup(row(songs, 2).itemView.findViewById(R.id.overflow), R.id.action_add_to_playlist);
        assertArrayEquals(new long[]{ids[0], ids[1], ids[2], ids[2], ids[0]}, queue());
        popup(row(songs, 0).itemView.findViewById(R.id.overflow), R.id.action_share_songs);
        assertEquals(Intent.ACTION_CHOOSER, started());
        popup(row(songs, 0).itemView.findViewById(R.id.overflow), R.id.action_set_ringtone_songs);
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ids[0]),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        RecyclerView artists = main.findViewById(R.id.recyclerViewArtists);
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
        int[][] tabs = {{R.id.recyclerViewAlbums, R.id.album_detail_recycler_view, R.id.album_detail_fab, 1},
                {R.id.recyclerViewArtists, R.id.artist_recycler_view, R.id.fab, 2},
                {R.id.recyclerViewGenre, R.id.genres_recycler_view, R.id.fab, 3},
                {R.id.recyclerViewFolders, R.id.folder_recycler_view, R.id.fab, 3},
                {R.id.recyclerViewPlaylists, R.id.playlist_recycler_view, R.id.fab, 3}};
        for (int[] tab : tabs) {
            shadowOf(app).clearNextStartedActivities();
            row(main.findViewById(tab[0]), 0).itemView.performClick();
            Activity detail = open(shadowOf(app).getNextStartedActivity());
            idle(500);
            assertEquals(tab[3], ((RecyclerView) detail.findViewById(tab[1])).getAdapter().getItemCount());
            detail.findViewById(tab[2]).performClick();
            idle(1000);
            assertEquals(tab[3] == 2 ? 1 : tab[3], queue().length);
            assertEquals(".Activity.NowPlayingActivity", started());
        }
    }
}
