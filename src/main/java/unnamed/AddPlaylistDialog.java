/*
 * Keeps the song ids in the fragment arguments, so every factory ends in the long[] one and the
 * ids survive recreation. onCreateDialog loads the playlists through PlaylistLoader and builds a
 * name list shifted by one for the create row, and the callback maps the tapped index back to a
 * playlist. Adding goes through PlaylistHelper, whose returned count feeds the toast; creating is
 * handed to PlaylistDialog with the same ids.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welnera.musicplayer.R;

import java.util.List;

/**
 * Lists the stored playlists after a "new playlist" row; picking one appends the songs to it,
 * the first row asks for a name and creates a playlist holding them.
 */
public class AddPlaylistDialog extends DialogFragment {

    public static AddPlaylistDialog newInstance(Song song) {
        return newInstance(new long[]{song.getId()});
    }

    public static AddPlaylistDialog newInstance(List<Song> songs) {
        // Only the ids are kept, copied in list order.
        long[] ids = new long[songs.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = songs.get(i).getId();
        }
        return newInstance(ids);
    }

    public static AddPlaylistDialog newInstance(long[] songIds) {
        AddPlaylistDialog dialog = new AddPlaylistDialog();
        Bundle args = new Bundle();
        args.putLongArray("songs", songIds);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final long[] songIds = getArguments().getLongArray("songs");
        // Loaded once when the dialog is built; the callback uses this same list, so its indices
        // match the names shown.
        final List<Playlist> playlists = PlaylistLoader.load(getActivity(), false);
        CharSequence[] names = new CharSequence[playlists.size() + 1];
        names[0] = getString(R.string.create_playlist);
        for (int i = 0; i < playlists.size(); i++) {
            names[i + 1] = playlists.get(i).getName();
        }
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.add_to_playlist)
                .items(names)
                .itemsCallback((dialog, view, which, text) -> {
                    if (which == 0) {
                        // The same ids are passed on, so naming the new playlist still adds these
                        // songs.
                        PlaylistDialog.getInstance(songIds).show(getFragmentManager(), "CREATE_PLAYLIST");
                        return;
                    }
                    // which - 1 undoes the create row's offset: tapping the second row adds to the
                    // first playlist.
                    int added = PlaylistHelper.addToPlaylist(getActivity(), playlists.get(which - 1).getId(), songIds);
                    // The toast shows the count PlaylistHelper returned, as a plural string.
                    ToastUtils.showShort(MusicUtils.formatQuantity(getActivity(), R.plurals.added_x_songs, added));
                }).build();
    }
}
