/*
 * Static helpers for the device's shared media store: they format labels and durations, check the
 * platform version, build album art and track uris, count and edit playlist members, open the
 * system equalizer, share a track and delete tracks. Every confirmDelete* method shows a
 * confirmation dialog. On confirm it copies its context and ids into the two static fields, starts
 * a DeleteTask that copies them again, shows a count toast read from those fields, and at once
 * removes the row from the caller's adapter without waiting for the task. DeleteTask then calls
 * deleteTracks on a worker thread. That method clears the ids from the playback queue and two
 * local tables, deletes the media store rows and their files, posts a second toast to the main
 * thread and notifies observers.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.adapter.Adapter_Artist_Detail;
import com.welnera.musicplayer.adapter.Adapter_MAlbum;
import com.welnera.musicplayer.adapter.Adapter_MArtist;
import com.welnera.musicplayer.adapter.Adapter_MGenres;
import com.welnera.musicplayer.adapter.Adapter_MSong;
import com.welnera.musicplayer.adapter.Adapter_Song_Sort;
import com.welnera.musicplayer.adapter.SearchAdapter;

import java.io.File;

public class MusicUtils {

    /**
     * Each constant carries a fixed integer id. fromId maps an id back to its constant and throws
     * for any id with no constant, for example 4 or -1.
     */
    public enum SourceType {
        NA(0),
        Artist(1),
        Album(2),
        Playlist(3);

        public final int typeId;

        SourceType(int value) {
            this.typeId = value;
        }

        /**
         * Scans the four constants in declaration order and returns the first match; the ids are
         * distinct, so at most one can match.
         */
        public static SourceType fromId(int id) {
            for (SourceType type : values()) {
                if (type.typeId == id)
                    return type;
            }

            throw new IllegalArgumentException("Unrecognized id: " + id);
        }
    }

    /**
     * The constants use negative virtual ids, -1 to -3, each paired with a string resource for its
     * label.
     */
    public enum SpecialPlaylist {
        LastAdded(-1, R.string.last_added),
        RecentlyPlayed(-2, R.string.recently_played),
        TopTracks(-3, R.string.top_tracks);

        public long virtualId;
        public int labelResId;

        SpecialPlaylist(long virtualId, int labelResId) {
            this.virtualId = virtualId;
            this.labelResId = labelResId;
        }
    }

    /**
     * Only builds a uri, with the album id as its last path segment; no query is made, so a uri is
     * returned even for an album that has no art.
     */
    public static Uri albumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * Passes first and second, in that order, as the two format arguments of the
     * format_string_pair resource; the resource text decides how they are joined.
     */
    public static final String formatStringPair(Context context, String first, String second) {
        Resources r = context.getResources();
        return String.format(r.getString(R.string.format_string_pair), first, second);
    }

    /**
     * quantity is passed twice: once to choose the plural form and once as the format argument, so
     * counts of 1 and 3 can use different wording and both still show the number.
     */
    public static final String formatQuantity(Context context, int resId, int quantity) {
        Resources r = context.getResources();
        return r.getQuantityString(resId, quantity, quantity);
    }

    /**
     * Splits a second count into hours, minutes and seconds. For 3725: hours 1, leaving 125;
     * minutes 2, leaving 5; the long format gets (1, 2, 5). For 125: hours 0, so the small format
     * is used, but hours is still passed as the first argument.
     */
    public static final String formatDuration(Context context, long seconds) {
        long hours = seconds / (60 * 60);
        seconds -= hours * 60 * 60;
        long minutes = seconds / 60;
        seconds -= minutes * 60;

        Resources r = context.getResources();
        return String.format(r.getString(hours == 0 ? R.string.format_duration_small : R.string.format_duration_long),
                hours, minutes, seconds);
    }

    /**
     * Counts only members flagged as music that have a non-empty title. The result stays 0 when
     * the query gives no cursor or an empty one, and any returned cursor is closed.
     */
    public static final int countPlaylistMembers(Context context, long playlistId) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{BaseColumns._ID},
                MediaStore.Audio.Playlists.Members.IS_MUSIC + "=1 AND "
                        + MediaStore.Audio.Playlists.Members.TITLE + " != ''",
                null, null);
        int result = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getCount();
            }
            cursor.close();
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * The intent carries the current playback session id from MusicServiceHelper, so an effect
     * panel can attach to that session; openEqualizer handles the case where no activity accepts
     * it.
     */
    public static Intent createEqualizerIntent() {
        Intent i = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        int sessionId = MusicServiceHelper.getAudioSessionId();
        i.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, sessionId);
        return i;
    }

    /**
     * Uses weighted luma 0.299R + 0.587G + 0.114B scaled to 0..1 and picks white when luma is at
     * most 0.5. Pure red gives 0.299, so white; yellow (255,255,0) gives 0.886, so black. Alpha is
     * ignored.
     */
    public static int contrastingTextColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        double luma = (0.299 * r + 0.587 * g + 0.114 * b) / 255;
        if (1 - luma >= 0.5)
            return Color.WHITE;
        else
            return Color.BLACK;
    }

    /**
     * Deletes every member row of the playlist whose audio id matches, so a track listed twice
     * loses both entries; the track and its file are left in place.
     */
    public static void removeFromPlaylist(Context context, long id, long playListId) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playListId);
        resolver.delete(uri, MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ? ",
                new String[]{Long.toString(id)});
    }


    /**
     * Each isAtLeast* method compares the running SDK level with one version code and is true on
     * that version and every later one.
     */
    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastKitKatWatch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastJellyBeanMr2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isAtLeastJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Every confirmDelete* method builds the same dialog, differing in title, adapter type and
     * removal call. The name is shown in the question, and trackIds are the media store ids to
     * delete. Cancel runs none of the delete steps.
     */
    public static void confirmDeleteGenres(final Context context, String name, long trackIds[],
                                             final Adapter_MGenres artistAprAdapter, int position) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.delete_genres))
                .content(context.getString(R.string.are_you_sure_deleted) + " " +name+ " ?")
                .positiveText(context.getString(R.string.delete))
                .negativeText(context.getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction info) {
                        // These assignments must come before new DeleteTask(), because its field
                        // initialisers copy the static values when it is constructed; if the order
                        // were swapped, the task would take the ids left by the previous dialog.
                        MusicUtils.context = context;
                        MusicUtils.trackIds = trackIds;
                        new DeleteTask().execute("");
                        // The toast and the adapter removal run straight away, before the
                        // background delete finishes, so the list changes even while the delete is
                        // still in progress.
                        showDeleteCountToast();
                        artistAprAdapter.removeItem(position);
                    }
                }).show();
    }

    public static void confirmDeleteArtist(final Context context, String name,long trackIds[],
                                          final Adapter_MArtist artistAprAdapter, int position) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.delete_artist))
                .content(context.getString(R.string.are_you_sure_deleted) + " " +name+ " ?")
                .positiveText(context.getString(R.string.delete))
                .negativeText(context.getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction info) {
                        MusicUtils.context = context;
                        MusicUtils.trackIds = trackIds;
                        new DeleteTask().execute("");
                        showDeleteCountToast();
                        artistAprAdapter.removeItem(position);
                    }
                }).show();
    }

    public static void confirmDeleteAlbum(final Context context, String name, long trackIds[],
                                           final Adapter_MAlbum adapter, int position) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.delete_album))
                .content(context.getString(R.string.are_you_sure_deleted) + " " +name+ " ?")
                .positiveText(context.getString(R.string.delete))
                .negativeText(context.getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction info) {
                        MusicUtils.context = context;
                        MusicUtils.trackIds = trackIds;
                        new DeleteTask().execute("");
                        showDeleteCountToast();
                        adapter.removeItem(position);
                    }
                }).show();
    }

    public static void confirmDeleteSearch(final Context context, String name, long trackIds[],
                                         final SearchAdapter adapter, int position) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.delete_search))
                .content(context.getString(R.string.are_you_sure_deleted) + " " +name+ " ?")
                .positiveText(context.getString(R.string.delete))
                .negativeText(context.getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction info) {
                        MusicUtils.context = context;
                        MusicUtils.trackIds = trackIds;
                        new DeleteTask().execute("");
                        showDeleteCountToast();
                        adapter.removeItem(position);
                    }
                }).show();
    }

    /**
     * Unlike the other dialogs, this one sets an explicit negative callback that dismisses it, and
     * it calls removeSong rather than removeItem on its adapter.
     */
    public static void confirmDeleteSongSort(final Context context, String name, long trackIds[],
                                           final Adapter_Song_Sort adapter, int position) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.delete_search))
                .content(context.getString(R.string.are_you_sure_deleted) + " " +name+ " ?")
                .positiveText(context.getString(R.string.delete))
                .negativeText(context.getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction info) {
                        MusicUtils.context = context;
                        MusicUtils.trackIds = trackIds;
                        new DeleteTask().execute("");
                        showDeleteCountToast();
                        adapter.removeSong(position);
                    }
                })
                .onNegative( new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction info) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public static void confirmDeleteSong(final Context context, String name, long trackIds[],
                                          final Adapter_MSong adapter, int position) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.delete_search))
                .content(context.getString(R.string.are_you_sure_deleted) + " " +name+ " ?")
                .positiveText(context.getString(R.string.delete))
                .negativeText(context.getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction info) {
                        MusicUtils.context = context;
                        MusicUtils.trackIds = trackIds;
                        new DeleteTask().execute("");
                        showDeleteCountToast();
                        adapter.removeItem(position);
                    }
                }).show();
    }

    public static void confirmDeleteArtistDetail(final Context context, String name, long trackIds[],
                                         final Adapter_Artist_Detail adapter, int position) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.delete_search))
                .content(context.getString(R.string.are_you_sure_deleted) + " " +name+ " ?")
                .positiveText(context.getString(R.string.delete))
                .negativeText(context.getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction info) {
                        MusicUtils.context = context;
                        MusicUtils.trackIds = trackIds;
                        new DeleteTask().execute("");
                        showDeleteCountToast();
                        adapter.removeItem(position);
                    }
                }).show();
    }

    /**
     * Reads the static fields rather than parameters, so it shows the count from whichever call
     * last assigned them; an empty array gives the plural text for 0.
     */
    private static void showDeleteCountToast() {
        String message = MusicUtils.formatQuantity(context,
                R.plurals.deleted_x_songs, trackIds.length);
        ToastUtils.showShort(message);
    }

    /**
     * Shared by every confirmDelete* dialog. Both fields must be assigned before a DeleteTask is
     * made (it keeps them) or showDeleteCountToast runs (it reads them directly).
     */
    static long[] trackIds;
    static Context context;

    /**
     * Runs deleteTracks off the main thread. It takes no real input: the ids and context are those
     * the static fields held when it was made, and the string parameter and result are unused.
     */
    static class DeleteTask extends AsyncTask<String, Integer, String> {
        /**
         * Copied at construction, so when another dialog later writes the static fields, a task
         * that has already been made is not affected.
         */
        private final Context context = MusicUtils.context;
        private final long[] trackIds = MusicUtils.trackIds;
        private DeleteTask() {}

        @Override
        protected String doInBackground(String... params) {
            // The returned string goes nowhere, since no onPostExecute is overridden; every
            // follow-up step happens inside deleteTracks.
            deleteTracks(context, trackIds);
            return "Executed";
        }
    }

    /**
     * Builds one selection from the ids, so {5, 9, 12} gives _ID IN (5,9,12), and uses it for both
     * the query and the delete. The query must come first, because the ids and file paths it
     * returns are needed once the media store rows are gone.
     */
    public static void deleteTracks(final Context context, final long[] trackIds) {
        final String[] projection = new String[]{
                BaseColumns._ID, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.ALBUM_ID
        };
        final StringBuilder selection = new StringBuilder();
        selection.append(BaseColumns._ID + " IN (");
        for (int i = 0; i < trackIds.length; i++) {
            selection.append(trackIds[i]);
            if (i < trackIds.length - 1) {
                selection.append(",");
            }
        }
        selection.append(")");
        final Cursor c = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection.toString(),
                null, null);

        if (c != null) {
            // First pass: each id found is removed from the playback queue and from both local
            // tables before any row is deleted.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                long id = c.getLong(0);
                MusicServiceHelper.removeFromQueue(id);
                ArtistTable.getInstance(context).removeById(id);
                PlaylistTable.getInstance(context).removeById(id);
                c.moveToNext();
            }
            // Deletes all matching rows in one call using the same selection; the second pass then
            // rewinds the cursor to read the file paths.
            context.getContentResolver().delete(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection.toString(), null);
            c.moveToFirst();
            // Second pass: each file is deleted by its DATA path. A failed delete is logged and a
            // SecurityException is swallowed, and both branches advance the cursor, so one bad
            // file does not stop the rest.
            while (!c.isAfterLast()) {
                String name = c.getString(1);
                File f = new File(name);
                try {
                    if (!f.delete()) {
                        Log.e("MusicUtils", "Failed to delete file " + name);
                    }
                    c.moveToNext();
                } catch (SecurityException ex) {
                    c.moveToNext();
                }
            }
            c.close();
        }
        // The count comes from the requested ids, not from the rows found, so an id with no
        // matching row is still counted.
        final String message = MusicUtils.formatQuantity(context,
                R.plurals.deleted_x_songs, trackIds.length);
        // This runs on a worker thread, so the toast is posted to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Notifies observers registered on the whole media authority, then asks the service helper
        // to refresh.
        context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
        MusicServiceHelper.refresh();
    }

    /**
     * Offers the track through the system chooser and grants the receiving app read permission on
     * the uri. Any exception thrown while building or starting the chooser is printed and
     * otherwise ignored.
     */
    public static void shareTrack(Context context, long trackId) {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("audio/*");
            share.putExtra(Intent.EXTRA_STREAM, trackUri(context, trackId));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(share, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the track and gives its content uri, which the receiving app can open. Returns null
     * when the query gives no cursor or the lookup throws, for example on a missing row.
     */
    public static Uri trackUri(Context context, long trackId) {
        final String[] projection = new String[]{
                BaseColumns._ID, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.ALBUM_ID
        };
        // Uses the same IN form as deleteTracks with a single id, so 7 gives _ID IN (7). The uri
        // is then rebuilt from the row's own _ID, which means it is only produced once the row has
        // been read.
        final StringBuilder selection = new StringBuilder();
        selection.append(BaseColumns._ID + " IN (");
        selection.append(trackId);
        selection.append(")");
        final Cursor c = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection.toString(), null,
                null);
        if (c == null) {
            return null;
        }
        c.moveToFirst();
        try {
            // Column 0 is _ID in the projection above.
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
            c.close();
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            c.close();
            return null;
        }
    }

    /**
     * Starts the equalizer intent for a result with request code 666; when no activity can handle
     * it, a short toast is shown instead.
     */
    public static void openEqualizer(Activity activity) {
        try {
            activity.startActivityForResult(createEqualizerIntent(), 666);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(R.string.equalizer_not_found);
        }
    }


}
