/*
 * Shows albums from a list set by setAlbums. A row tap stores that album's id and name in
 * PlayerState, then opens the album detail screen. The popup records the row position and album id
 * in fields; AlbumMenuTask then loads that album's songs into albumSongs off the main thread and
 * runs the chosen action on them. getSongIds and removeItem read albumSongs as left by the last
 * completed task, so they depend on a popup action having loaded it first.
 */
package com.welnera.musicplayer.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welnera.musicplayer.R;

import java.util.List;

import unnamed.AddPlaylistDialog;
import unnamed.AlbumSongLoader;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.MusicUtils2;
import unnamed.PlayCountTask;
import unnamed.PlayerState;
import unnamed.Song;
import unnamed.SongInfo;

/**
 * Adapter for the album list (grid or list). Tapping a row opens the album detail screen; the
 * popup menu loads the album's songs off the main thread, then runs the chosen action on them.
 */
public class Adapter_MAlbum extends RecyclerView.Adapter<Adapter_MAlbum.ItemHolder> {

    /**
     * Null until setAlbums is called; getItemCount then reports zero rows.
     */
    private List<SongInfo> albums;
    private Context context;
    private PlayerState playerState;
    /**
     * Written by AlbumMenuTask in the background and read by getSongIds, the playlist dialog and
     * removeItem.
     */
    private List<Song> albumSongs;
    /**
     * Set when a popup opens and read by the next AlbumMenuTask.
     */
    private long selectedAlbumId;
    /**
     * Set when a popup opens; used by Delete to pick the album title and the row to remove.
     */
    private int popupPosition;

    public Adapter_MAlbum(Context context) {
        this.context = context;
        playerState = PlayerState.getInstance();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_malbum, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final SongInfo album = albums.get(position);
        holder.title.setText(album.getTitle());
        holder.artist.setText(album.getArtist());
        ImageLoader.getInstance().displayImage(MusicUtils.albumArtUri(album.getId()).toString(), holder.albumArt,
                new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.album_placeholder).build());

        holder.itemView.setOnClickListener(v -> {
            // The detail screen is opened after these two values are written to the shared state.
            playerState.albumId = album.getId();
            playerState.albumName = album.getTitle();
            MusicUtils2.startAlbumDetail(context);
        });

        holder.popupMenu.setOnClickListener(v -> {
            // This is the bound position captured when the row was bound.
            popupPosition = position;
            selectedAlbumId = album.getId();
            PopupMenu popupMenu = new PopupMenu(context, holder.popupMenu, Gravity.END);
            popupMenu.inflate(R.menu.item_artist_popup);
            popupMenu.setOnMenuItemClickListener(item -> {
                // The menu item id passes through the task and comes back as onPostExecute's
                // result, which selects the action.
                new AlbumMenuTask().execute(item.getItemId());
                return false;
            });
            popupMenu.show();
        });
    }

    // Loads the selected album's songs in the background, then runs the chosen menu action.
    class AlbumMenuTask extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... integers) {
            // Runs on a background thread, so the album's songs are read off the main thread.
            albumSongs = AlbumSongLoader.load(context, selectedAlbumId);
            return integers[0];
        }

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                case R.id.action_enqueue:
                    // Queue and Play next use -1 and SourceType.NA as the source, instead of an
                    // album id.
                    MusicServiceHelper.addToQueue(context, getSongIds(), -1, MusicUtils.SourceType.NA);
                    break;
                case R.id.action_play_next:
                    MusicServiceHelper.playNext(context, getSongIds(), -1, MusicUtils.SourceType.NA);
                    break;
                case R.id.action_play_all:
                    try {
                        // Index 0 starts playback at the album's first song.
                        MusicServiceHelper.playQueue(context, getSongIds(), 0, -1, MusicUtils.SourceType.NA, false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Needs the context to be an Activity; Add to playlist below needs an
                    // AppCompatActivity.
                    MusicUtils2.startNowPlaying((android.app.Activity) context);
                    break;
                case R.id.action_add_to_playlist:
                    AddPlaylistDialog.newInstance(albumSongs).show(((AppCompatActivity) context).getSupportFragmentManager(), "ADD_PLAYLIST");
                    break;
                case R.id.action_delete:
                    // The title comes from popupPosition, and the ids come from the songs the task
                    // just loaded.
                    MusicUtils.confirmDeleteAlbum(context, albums.get(popupPosition).getTitle(), getSongIds(), Adapter_MAlbum.this, popupPosition);
                    break;
            }
        }
    }

    public long[] getSongIds() {
        // With no songs loaded the array is empty.
        long[] songIds = new long[albumSongs.size()];
        for (int i = 0; i < albumSongs.size(); i++) {
            songIds[i] = albumSongs.get(i).getId();
        }
        return songIds;
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    /**
     * Does not notify. Callers must refresh the list after setting it.
     */
    public void setAlbums(List<SongInfo> albums) {
        this.albums = albums;
    }

    /**
     * Drops the play counts of the album's songs, then the row.
     */
    public void removeItem(int position) {
        // One PlayCountTask runs per song, each given that song's id, before the album row is
        // removed.
        for (int i = 0; i < albumSongs.size(); i++) {
            new PlayCountTask().execute(albumSongs.get(i).getId());
        }
        albums.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Looks up the art, title, artist and popup views by their ids in item_malbum.
     */
    static public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView albumArt;
        TextView title;
        TextView artist;
        ImageView popupMenu;

        public ItemHolder(View itemView) {
            super(itemView);
            albumArt = itemView.findViewById(R.id.album_art);
            title = itemView.findViewById(R.id.album_title);
            artist = itemView.findViewById(R.id.album_artist);
            popupMenu = itemView.findViewById(R.id.album_popup);
        }
    }
}
