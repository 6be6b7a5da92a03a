/*
 * Shows a list of playlists in a RecyclerView, each row with its name and song count, and handles
 * taps on a row or its overflow icon. A row tap stores the playlist's name, type and id in the
 * shared PlayerState singleton and then opens PlaylistDetailActivity with an Intent that carries
 * no extras. An overflow tap stores the type, the row position and the playlist id, and shows a
 * popup menu. MenuActionTask then loads that playlist's songs in the background and runs the
 * chosen action on the main thread. setPlaylists must be called before rows can appear; until then
 * getItemCount reports zero.
 */
package com.welnera.musicplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.Activity.PlaylistDetailActivity;
import com.welnera.musicplayer.R;

import java.util.List;

import unnamed.AppSettings2;
import unnamed.AutoPlaylistLoader;
import unnamed.EditPlaylistDialog;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.MusicUtils2;
import unnamed.PlayerState;
import unnamed.Playlist;
import unnamed.PlaylistHelper;
import unnamed.PlaylistSongLoader;
import unnamed.Song;
import unnamed.SongListLoader;
import unnamed.TrackCursorLoader;
import android.support.v7.widget.PopupMenu;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class Adapter_MPlaylist extends RecyclerView.Adapter {

    private List<Playlist> playlists;
    private Activity activity;
    private boolean useAltMenu;
    /**
     * selectedPosition and selectedPlaylistId hold the row whose overflow was tapped last. The
     * menu task and the delete dialog read them later, so a newer overflow tap before they run
     * changes their target.
     */
    private int selectedPosition;
    private long selectedPlaylistId;
    /**
     * Songs of the selected playlist, filled by MenuActionTask.loadSongs and turned into ids by
     * getSongIds; null until the first load.
     */
    private List<Song> songs;
    /**
     * Reset by each describePlaylist call, then set to the album id of the playlist's first song,
     * or left at -1 when the playlist is empty.
     */
    private long firstSongId = -1;
    /**
     * Written by describePlaylist during each bind and read right after for the row's count text.
     * It keeps its previous value, 10 at first, when describePlaylist returns early because
     * activity is null.
     */
    private int songCount = 10;
    private PlayerState playerState;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Only the song loading runs off the main thread. The menu item id passed to execute comes
     * back unchanged to onPostExecute, so the action runs on the main thread with songs already
     * filled.
     */
    class MenuActionTask extends AsyncTask<Integer,Void,Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            return loadSongs(params);
        }

        @Override
        protected void onPostExecute(Integer menuId) {
            handleMenuAction(menuId);
        }

        protected Integer loadSongs(Integer... params) {
            int menuId = params[0];
            // playlistType was set by the overflow click just before execute; with auto playlists
            // hidden every row is a stored playlist. Any value outside 0..3 leaves songs as it was
            // from the previous run.
            switch (AppSettings2.isAutoPlaylistShown() ? playerState.playlistType : 3) {
                case 0:
                    songs = AutoPlaylistLoader.getSongs(activity);
                    break;
                case 1:
                    // Cases 1 and 2 set the query type that the static getCursor() reads, as
                    // describePlaylist does.
                    new TrackCursorLoader(activity, TrackCursorLoader.QueryType.RecentSongs);
                    songs = SongListLoader.getSongs(TrackCursorLoader.getCursor());
                    break;
                case 2:
                    new TrackCursorLoader(activity, TrackCursorLoader.QueryType.TopTracks);
                    songs = SongListLoader.getSongs(TrackCursorLoader.getCursor());
                    break;
                case 3:
                    songs = PlaylistSongLoader.getSongs(activity, selectedPlaylistId);
                    break;
            }
            return menuId;
        }

        protected void handleMenuAction(Integer menuId) {
            switch (menuId) {
                case R.id.action_edit_playlist:
                    // The playlist is edited by id through a dialog fragment, so activity must be
                    // an AppCompatActivity or the cast fails.
                    EditPlaylistDialog.newInstance(selectedPlaylistId).show(((AppCompatActivity)activity).getSupportFragmentManager(), "");
                    break;
                case R.id.action_delete:
                    showDeleteDialog();
                    break;
                case R.id.action_play:
                    try {
                        // Plays every loaded song from index 0. A RemoteException is only printed,
                        // and the now playing screen opens anyway.
                        MusicServiceHelper.playAll(activity, getSongIds(), 0, -1, MusicUtils.SourceType.NA, false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    MusicUtils2.startNowPlaying(activity);
                    break;
                case R.id.action_add_to_queue:
                    MusicServiceHelper.addToQueue(activity, getSongIds(), -1, MusicUtils.SourceType.NA);
                    break;
                case R.id.action_add_to_playlist:
                    MusicServiceHelper.playNext(activity, getSongIds(), -1, MusicUtils.SourceType.NA);
                    break;
            }
        }
    }

    public Adapter_MPlaylist(Activity activity) {
        this.playerState = PlayerState.getInstance();
        this.activity = activity;
        this.useAltMenu = AppSettings2.isAutoPlaylistShown();
    }

    public Adapter_MPlaylist.ItemHolder createHolder(ViewGroup parent, int viewType) {
        return new Adapter_MPlaylist.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_playlist, null));
    }

    /**
     * Fills the row's name and song count, then attaches both tap handlers. The handlers capture
     * position, so they act on the position this row had when it was bound.
     */
    public void bindHolder(final Adapter_MPlaylist.ItemHolder holder, final int position) {
        final Playlist playlist = playlists.get(position);
        holder.title.setText(playlist.getName());
        // Called for its side effect on songCount, and it loads the playlist's songs synchronously
        // on each bind. Example: a stored playlist of 12 songs gives " 12 " followed by the songs
        // string.
        describePlaylist(position, playlist.getId());
        holder.totalSong.setText(" " + songCount + " " + activity.getString(R.string.songs));

        holder.itemView.setOnClickListener(view -> {
            playerState.playlistName = playlist.getName();
            // Rows 0, 1 and 2 map to types 0, 1 and 2, and every later row maps to type 3.
            // loadSongs reads 0 as AutoPlaylistLoader's songs, 1 as recent songs, 2 as top tracks
            // and 3 as a stored playlist.
            switch (position){
                case 0:
                    playerState.playlistType = 0;
                    break;
                case 1:
                    playerState.playlistType = 1;
                    break;
                case 2:
                    playerState.playlistType = 2;
                    break;
                default:
                    playerState.playlistType = 3;
            }
            playerState.playlistId = playlist.getId();
            openPlaylistDetail();
        });

        holder.popupMenu.setOnClickListener(view -> {
            switch (position){
                case 0:
                    playerState.playlistType = 0;
                    break;
                case 1:
                    playerState.playlistType = 1;
                    break;
                case 2:
                    playerState.playlistType = 2;
                    break;
                default:
                    playerState.playlistType = 3;
            }
            // Recorded before the menu opens because the menu task and the delete dialog read
            // these fields instead of the row.
            selectedPosition = position;
            selectedPlaylistId = playlist.getId();
            PopupMenu menu = new PopupMenu(activity, holder.popupMenu, Gravity.END);
            // With auto playlists hidden, every row gets menu_playlist_popup. With them shown,
            // rows 0 to 2 get menu_playlist_all and later rows get menu_playlist_popup; the two
            // conditions cover each position exactly once.
            if (!AppSettings2.isAutoPlaylistShown()) {
                menu.inflate(R.menu.menu_playlist_popup);
            }
            else{
                if(position <= 2){
                    menu.inflate(R.menu.menu_playlist_all);
                }
                if(position > 2){
                    menu.inflate(R.menu.menu_playlist_popup);
                }
            }

            menu.setOnMenuItemClickListener(item -> {
                // A new task is needed for each click, since an AsyncTask can be executed only
                // once. Returning false leaves the click unconsumed.
                new MenuActionTask().execute(item.getItemId());
                return false;
            });
            menu.show();
        });
    }

    private void openPlaylistDetail(){
        activity.startActivity(new Intent(activity, PlaylistDetailActivity.class));
    }

    // Updates songCount for the playlist and returns the album art URI of its first song
    private String describePlaylist(int position, long id) {
        // Returns early without touching songCount or firstSongId when there is no activity.
        if (activity == null){
            return null;
        }
        // Reset first so that an empty playlist leaves -1 rather than the album id from the
        // previous row.
        firstSongId = -1;
        // With auto playlists shown, positions 0 to 2 use the same sources as loadSongs cases 0 to
        // 2, and later positions load the stored playlist by id. Every branch returns, so the code
        // after this block runs only when auto playlists are hidden.
        if (AppSettings2.isAutoPlaylistShown()) {
            switch (position) {
                case 0:
                    List<Song> songList = AutoPlaylistLoader.getSongs(activity);
                    songCount = songList.size();
                    if (songCount == 0) {
                        // An empty playlist yields the "nosongs" marker instead of an art URI,
                        // with songCount set to 0.
                        return "nosongs";
                    } else {
                        firstSongId = songList.get(0).getAlbumId();
                        return MusicUtils.albumArtUri(firstSongId).toString();
                    }
                case 1:
                    new TrackCursorLoader(activity, TrackCursorLoader.QueryType.RecentSongs);
                    List<Song> songList2 = SongListLoader.getSongs(TrackCursorLoader.getCursor());
                    songCount = songList2.size();
                    if (songCount == 0) {
                        return "nosongs";
                    } else {
                        firstSongId = songList2.get(0).getAlbumId();
                        return MusicUtils.albumArtUri(firstSongId).toString();
                    }
                case 2:
                    new TrackCursorLoader(activity, TrackCursorLoader.QueryType.TopTracks);
                    List<Song> songList3  = SongListLoader.getSongs(TrackCursorLoader.getCursor());
                    songCount = songList3.size();
                    if (songCount == 0) {
                        return "nosongs";
                    } else {
                        firstSongId = songList3.get(0).getAlbumId();
                        return MusicUtils.albumArtUri(firstSongId).toString();
                    }
                default:
                    List<Song> songList4 = PlaylistSongLoader.getSongs(activity, id);
                    songCount = songList4.size();
                    if (songCount == 0) {
                        return "nosongs";
                    } else {
                        firstSongId = songList4.get(0).getAlbumId();
                        return MusicUtils.albumArtUri(firstSongId).toString();
                    }
            }
        }
        List<Song> songList5 = PlaylistSongLoader.getSongs(activity, id);
        songCount = songList5.size();
        if (songCount == 0) {
            return "nosongs";
        } else {
            firstSongId = songList5.get(0).getAlbumId();
            return MusicUtils.albumArtUri(firstSongId).toString();
        }
    }

    /**
     * Copies the ids of songs in list order; for example, three loaded songs give a three-element
     * array. An empty playlist gives an empty array, and MenuActionTask must have loaded songs
     * first.
     */
    public long[] getSongIds() {
        long[] mList = new long[songs.size()];
        for (int i = 0; i < songs.size(); i++) {
            mList[i] = songs.get(i).getId();
        }
        return mList;
    }

    /**
     * ButterKnife.bind fills the three annotated fields through
     * Adapter_MPlaylist$ItemHolder_ViewBinding.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.playlist_title)
        TextView title;
        @BindView(R.id.total_song)
        TextView totalSong;

        @BindView(R.id.playlist_overflow)
        ImageView popupMenu;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void showDeleteDialog() {
        // The dialog names the playlist at selectedPosition, while the confirm callback deletes by
        // selectedPlaylistId; the same overflow tap set both fields.
        new MaterialDialog.Builder(activity).title(activity.getString(R.string.delete_playlist)).content(activity.getString(R.string.delete_playlist2) + " " + playlists.get(selectedPosition).getName() + " ?")
        .positiveText(activity.getString(R.string.ok)).negativeText(activity.getString(R.string.confirm_delete_cancel)).
                onPositive(new Adapter_MPlaylist.DeleteConfirmCallback()).show();
    }

    class DeleteConfirmCallback implements MaterialDialog.SingleButtonCallback {

        @Override
        public void onClick(MaterialDialog dialog, DialogAction tag) {
            // Deletes the stored playlist, drops the row at selectedPosition, and rebinds every
            // row, which reruns describePlaylist for each one.
            PlaylistHelper.deletePlaylist(activity, selectedPlaylistId);
            playlists.remove(selectedPosition);
            notifyDataSetChanged();
        }
    }

    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
    }

    @Override
    public int getItemCount() {
        return playlists != null ? playlists.size() : 0;
    }
}
