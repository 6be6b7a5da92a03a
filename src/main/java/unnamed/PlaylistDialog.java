/*
 * Dialog fragment that carries the song ids in its arguments, asks for a name, creates the
 * playlist through PlaylistHelper, then adds the songs to it when there are any.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welnera.musicplayer.R;

/**
 * Asks for a name and creates a playlist with it, holding the songs passed in (none from the
 * playlists tab's button).
 */
public class PlaylistDialog extends DialogFragment {

    public static PlaylistDialog getInstance() {
        // An empty array makes the length check in the input callback skip adding songs.
        return getInstance(new long[0]);
    }

    public static PlaylistDialog getInstance(long[] songIds) {
        PlaylistDialog dialog = new PlaylistDialog();
        Bundle args = new Bundle();
        // The ids go in the fragment arguments under "songs", the key onCreateDialog reads back,
        // so they are kept when the fragment is re-created.
        args.putLongArray("songs", songIds);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final long[] songIds = getArguments().getLongArray("songs");
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.create_playlist)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .input(getString(R.string.playlist_name), "", false, (dialog, input) -> {
                    // createPlaylist returns -1 when the insert gives no URI.
                    long playlistId = PlaylistHelper.createPlaylist(getActivity(), input.toString());
                    // Songs are added only to a playlist that was created and only when some were
                    // passed in.
                    if (playlistId != -1 && songIds.length > 0) {
                        PlaylistHelper.addToPlaylist(getActivity(), playlistId, songIds);
                    }
                    ToastUtils.showShort(R.string.playlist_created);
                }).build();
    }
}
