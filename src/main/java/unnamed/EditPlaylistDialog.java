/*
 * A dialog fragment that shows the playlist's current name in an input field. When the positive
 * button is pressed, it renames the playlist through PlaylistHelper.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welnera.musicplayer.R;

/**
 * Renames the playlist with the given id.
 */
public class EditPlaylistDialog extends DialogFragment {

    public static EditPlaylistDialog newInstance(long playlistId) {
        EditPlaylistDialog dialog = new EditPlaylistDialog();
        Bundle args = new Bundle();
        // The id is stored in the arguments bundle, so it is still available when the fragment is
        // recreated.
        args.putLong("playlist_id", playlistId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final long playlistId = getArguments().getLong("playlist_id");
        String name = "";
        // Every playlist is scanned for the id. If no playlist matches, the name stays empty.
        for (Playlist playlist : PlaylistLoader.load(getActivity(), false)) {
            if (playlist.getId() == playlistId) {
                name = playlist.getName();
            }
        }
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.rename_playlist)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .input(getString(R.string.playlist_name), name, false,
                        (dialog, input) -> PlaylistHelper.renamePlaylist(getActivity(), playlistId, input.toString()))
                .build();
    }
}
