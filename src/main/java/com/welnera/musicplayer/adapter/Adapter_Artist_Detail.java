/*
 * Binds the header row and the artist's song rows into a RecyclerView, reusing the song row holder
 * from Adapter_MSong. A tap on a song row or its Play action starts the whole song list at that
 * row and opens the now-playing screen. The other popup actions queue, add to a playlist, share,
 * set a ringtone or delete that one song. Delete passes this adapter and the row position to
 * MusicUtils.confirmDeleteArtistDetail. The header reads the artist name from the shared
 * PlayerState.
 */
package com.welnera.musicplayer.adapter;

import android.app.Activity;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welnera.musicplayer.R;

import java.util.List;

import unnamed.AddPlaylistDialog;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.MusicUtils2;
import unnamed.PlayCountTask;
import unnamed.PlayerState;
import unnamed.Song;

/**
 * An artist's songs under a header row. Row 0 holds a placeholder song and shows the artist's name
 * and song count; song rows start at 1, so getSongIds skips row 0.
 */
public class Adapter_Artist_Detail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<Song> songs;
    private long artistId;
    /**
     * Shared state: the header reads artistName from it, and the ringtone actions go through it.
     */
    private PlayerState playerState;

    public Adapter_Artist_Detail(Activity activity, List<Song> songs, long artistId) {
        this.activity = activity;
        this.songs = songs;
        this.artistId = artistId;
        playerState = PlayerState.getInstance();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header; every other position is a song row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The header needs no fields, so an empty holder subclass is used; onBindViewHolder
            // casts its root to TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false)) {};
        }
        return new Adapter_MSong.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msong_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position == 0) {
            ((TextView) viewHolder.itemView).setText(MusicUtils.formatStringPair(activity, playerState.artistName,
                    MusicUtils.formatQuantity(activity, R.plurals.count_songs, songs.size() - 1)));
            return;
        }
        Adapter_MSong.MyViewHolder holder = (Adapter_MSong.MyViewHolder) viewHolder;
        // Songs are indexed by adapter position directly, because the placeholder occupies index 0
        // of the list too.
        final Song song = songs.get(position);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        ImageLoader.getInstance().displayImage(MusicUtils.albumArtUri(song.getAlbumId()).toString(), holder.albumArt,
                new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.ic_audiotrack_grey_48dp).build());
        holder.itemView.setOnClickListener(v -> {
            try {
                // position - 1 turns the adapter row into an index into getSongIds. Row 3 becomes
                // index 2, which holds the id of songs.get(3).
                MusicServiceHelper.playAll(activity, getSongIds(), position - 1, artistId, MusicUtils.SourceType.Artist, false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Runs even when playAll threw, since the catch only prints the stack trace.
            MusicUtils2.startNowPlaying(activity);
        });
        holder.popupMenu.setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(activity, holder.popupMenu, Gravity.END);
            menu.inflate(R.menu.menu_songs);
            menu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.action_play:
                        try {
                            MusicServiceHelper.playAll(activity, getSongIds(), position - 1, artistId, MusicUtils.SourceType.Artist, false);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        MusicUtils2.startNowPlaying(activity);
                        break;
                    case R.id.action_add_to_queue:
                        MusicServiceHelper.addToQueue(activity, new long[]{song.getId()}, artistId, MusicUtils.SourceType.Artist);
                        break;
                    case R.id.action_add_to_playlist:
                        AddPlaylistDialog.newInstance(song).show(((AppCompatActivity) activity).getSupportFragmentManager(), "ADD_PLAYLIST");
                        break;
                    case R.id.action_share_songs:
                        MusicUtils.shareTrack(activity, song.getId());
                        break;
                    case R.id.action_set_ringtone_songs:
                        // Before Android M the ringtone is applied directly; on M and later
                        // PlayerState.requestRingtone is called instead.
                        if (!MusicUtils.isAtLeastM()) {
                            playerState.applyRingtone(activity, song.getId());
                        } else {
                            playerState.requestRingtone(activity, song.getId());
                        }
                        break;
                    case R.id.action_delete:
                        // The adapter and position are handed over, so the confirmation can remove
                        // the row through this adapter.
                        MusicUtils.confirmDeleteArtistDetail(activity, song.getTitle(), new long[]{song.getId()}, this, position);
                        break;
                }
                return false;
            });
            menu.show();
        });
    }

    /**
     * The ids of the song rows, without the header at row 0.
     */
    public long[] getSongIds() {
        // Expects the header at index 0. With 11 entries the array has 10 slots, filled from songs
        // 1 to 10.
        long[] ids = new long[songs.size() - 1];
        for (int i = 1; i < songs.size(); i++) {
            ids[i - 1] = songs.get(i).getId();
        }
        return ids;
    }

    public void removeItem(int position) {
        // The id is read before the song leaves the list and is passed to PlayCountTask.
        new PlayCountTask().execute(songs.get(position).getId());
        songs.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return songs != null ? songs.size() : 0;
    }
}
