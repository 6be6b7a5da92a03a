/*
 * Shows a reorderable song list in a RecyclerView for either the playing-queue screen or a
 * playlist detail screen, and sends each tap, swipe, drag and menu choice to the music service or
 * the media store depending on which of those activities owns it. bindItem fills each row and, on
 * the queue screen, colours the row at the service's current queue position. onItemMove and
 * onItemDismiss come in as an ItemMoveListener and edit songs in place. playingPosition is shifted
 * alongside those edits and by setPlayingPosition. Until setSongs supplies a list, the adapter
 * reports zero rows.
 */
package com.welnera.musicplayer.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.Activity.PlayingQueueActivity;
import com.welnera.musicplayer.Activity.PlaylistDetailActivity;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.widgets.MusicVisualizer;

import java.util.Collections;
import java.util.List;

import unnamed.AddPlaylistDialog;
import android.support.v4.content.ContextCompat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import unnamed.DragStartListener;
import unnamed.DragStateListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ItemMoveListener;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.MusicUtils.SourceType;
import unnamed.MusicUtils2;
import unnamed.PlayCountTask;
import unnamed.PlayerState;
import unnamed.Song;
import android.support.v7.widget.PopupMenu;

public class Adapter_Song_Sort extends RecyclerView.Adapter implements ItemMoveListener {
    private Activity activity;
    private List<Song> songs;
    /**
     * Index of the playing row, -1 when none; removals before it and moves involving it adjust it.
     */
    private int playingPosition = -1;
    /**
     * Shared singleton whose flags and ids this adapter sets for other screens to read.
     */
    private PlayerState playerState;
    private final DragStartListener dragHelper;

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragStateListener {
        @BindView(R.id.song_artist) TextView artist;
        @BindView(R.id.song_menu) ImageView menu;
        @BindView(R.id.song_reorder) ImageView reorder;
        @BindView(R.id.song_title) TextView title;
        @BindView(R.id.visualizer) MusicVisualizer visualizer;

        public ItemHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields below before any of them is used.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the runnable runs, 100 ms after the tap, so it reflects
            // any change to the list made in between.
            new Handler().postDelayed(() -> {
                if (activity instanceof PlayingQueueActivity) {
                    // On the queue screen the list mirrors the service queue, so the row index is
                    // the queue index to play.
                    MusicServiceHelper.playAt(getAdapterPosition());
                    playerState.loading = true;
                }
                if (activity instanceof PlaylistDetailActivity) {
                    try {
                        // On a playlist screen the whole list becomes the new queue, starting at
                        // the tapped row; the now-playing screen opens even if playQueue threw.
                        MusicServiceHelper.playQueue(activity, getSongIds(), getAdapterPosition(), -1, SourceType.NA, false);
                    } catch (RemoteException remoteException) {
                        remoteException.printStackTrace();
                    }
                    MusicUtils2.startNowPlaying(activity);
                }
            }, 100);
        }

        @Override
        public void onDragStart() {
            // Highlights the row for as long as it is being dragged; onDragEnd restores the
            // transparent background.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onDragEnd() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public Adapter_Song_Sort(Activity activity, DragStartListener dragHelper) {
        this.activity = activity;
        this.dragHelper = dragHelper;
        playerState = PlayerState.getInstance();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ItemHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    /**
     * Example: with 5 songs and i = 2, rows 2 and 3 are refreshed, then row 4, the old last row,
     * is removed.
     */
    public void removeSong(int i) {
        if (i < playingPosition) {
            playingPosition--;
        }
        // The id is read before the removal below; songs.get(i) would return a different song
        // afterwards.
        new PlayCountTask().execute(songs.get(i).getId());
        songs.remove(i);
        // Every row from i to the end now holds the song that was one position later, and the
        // old last row is gone.
        while (i < songs.size()) {
            notifyItemChanged(i);
            i++;
        }
        notifyItemRemoved(i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setSongs.
        return songs != null ? songs.size() : 0;
    }

    public ItemHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from the row layout are
        // not applied.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_song, null));
    }

    public void bindItem(ItemHolder holder, int i) {
        Song song = songs.get(i);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        // The album art goes into the drag-handle ImageView, with a placeholder while it loads.
        ImageLoader.getInstance().displayImage(MusicUtils.albumArtUri(song.getAlbumId()).toString(), holder.reorder, new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.album_placeholder).build());
        // Rows are recycled, so every branch here sets both text colours and the visualizer
        // visibility again; on other screens the colours are left as the layout set them.
        if (activity instanceof PlayingQueueActivity) {
            // Highlight the entry that is currently playing in the queue
            if (song.getId() == MusicServiceHelper.getCurrentAudioId() && i == MusicServiceHelper.getQueuePosition()) {
                int color;
                if (playerState.theme == 0) {
                    color = Color.YELLOW;
                } else {
                    color = ContextCompat.getColor(activity, R.color.red);
                }
                holder.title.setTextColor(color);
                holder.artist.setTextColor(color);
                if (MusicServiceHelper.isPlaying()) {
                    holder.visualizer.setVisibility(View.VISIBLE);
                    holder.visualizer.setColor(color);
                } else {
                    holder.visualizer.setVisibility(View.GONE);
                }
            } else {
                if (playerState.theme == 1) {
                    holder.title.setTextColor(ContextCompat.getColor(activity, R.color.yellow));
                    holder.artist.setTextColor(ContextCompat.getColor(activity, R.color.yellow));
                } else {
                    holder.title.setTextColor(Color.WHITE);
                    holder.artist.setTextColor(Color.WHITE);
                }
                holder.visualizer.setVisibility(View.GONE);
            }
        }
        setupMenu(holder);
        // Pressing the handle starts a drag at once; returning false leaves the event unconsumed.
        holder.reorder.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragHelper.onStartDrag(holder);
            }
            return false;
        });
    }

    /**
     * Every menu action uses the row's position when the item is chosen.
     */
    private void setupMenu(ItemHolder holder) {
        holder.menu.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(activity, holder.menu, Gravity.END);
            popupMenu.inflate(R.menu.menu_item_song);
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                // Read at click time rather than bind time, so the index is current after moves or
                // removals.
                int i = holder.getAdapterPosition();
                switch (menuItem.getItemId()) {
                    case R.id.popup_song_addto_playlist:
                        AddPlaylistDialog.newInstance(songs.get(i)).show(((AppCompatActivity) activity).getSupportFragmentManager(), "ADD_PLAYLIST");
                        break;
                    case R.id.popup_song_addto_queue:
                        MusicServiceHelper.addToQueue(activity, new long[] { songs.get(i).getId() }, -1, SourceType.NA);
                        break;
                    case R.id.popup_song_delete:
                        // The adapter and index go along so the confirmed delete can update this
                        // list.
                        MusicUtils.confirmDeleteSongSort(activity, songs.get(i).getTitle(), new long[] { songs.get(i).getId() }, this, i);
                        break;
                    case R.id.popup_song_gotoalbum:
                        playerState.albumId = songs.get(i).getAlbumId();
                        MusicUtils2.startAlbumDetail(activity);
                        break;
                    case R.id.popup_song_gotoartist:
                        playerState.artistId = songs.get(i).getArtistId();
                        MusicUtils2.startArtistDetail(activity);
                        break;
                    case R.id.popup_song_play:
                        try {
                            // playQueue declares RemoteException; both paths break, so no case
                            // falls through.
                            MusicServiceHelper.playQueue(activity, getSongIds(), i, -1, SourceType.NA, false);
                            break;
                        } catch (RemoteException remoteException) {
                            remoteException.printStackTrace();
                            break;
                        }
                    case R.id.popup_song_play_next:
                        MusicServiceHelper.playNext(activity, new long[] { songs.get(i).getId() }, -1, SourceType.NA);
                        // Only the queue screen's list mirrors the queue; the same Song object then
                        // appears twice in it.
                        if (activity instanceof PlayingQueueActivity) {
                            songs.add(MusicServiceHelper.getQueuePosition() + 1, songs.get(i));
                            this.notifyDataSetChanged();
                        }
                        break;
                    case R.id.popup_song_set_as_ringtone:
                        // Below Android M the ringtone is applied directly; from M on the request
                        // goes through playerState.requestRingtone instead.
                        if (!MusicUtils.isAtLeastM()) {
                            playerState.applyRingtone(activity, songs.get(i).getId());
                            break;
                        }
                        playerState.requestRingtone(activity, songs.get(i).getId());
                        break;
                    case R.id.popup_song_share:
                        MusicUtils.shareTrack(activity, songs.get(i).getId());
                        break;
                }
                // Returning false reports the menu item as not handled.
                return false;
            });
            popupMenu.show();
        });
    }

    public long[] getSongIds() {
        // With a null list getItemCount is 0, so an empty array is returned.
        long[] songIds = new long[getItemCount()];
        for (int i = 0; i < getItemCount(); i++) {
            songIds[i] = songs.get(i).getId();
        }
        return songIds;
    }

    public List<Song> getSongs() {
        // The live list the adapter edits, not a copy.
        return songs;
    }

    public void setSongs(List<Song> songs) {
        // No notify call is made here, so the rows shown only change after the caller notifies the
        // adapter.
        this.songs = songs;
    }

    @Override
    public void onItemDismiss(int i) {
        // Runs once per removed row and, unlike removeSong, refreshes only the removed position.
        playerState.loading = true;
        if (i < playingPosition) {
            playingPosition--;
        }
        if (activity instanceof PlayingQueueActivity) {
            new PlayCountTask().execute(songs.get(i).getId());
        }
        if (activity instanceof PlaylistDetailActivity) {
            // On a playlist screen the song is removed from the stored playlist as well as from
            // the list shown.
            MusicUtils.removeFromPlaylist(activity, songs.get(i).getId(), playerState.playlistId);
            playerState.seeking = true;
        }
        // Removal comes after the id reads above, which need the song still at index i.
        songs.remove(i);
        notifyItemRemoved(i);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        playerState.loading = true;
        // Swap exchanges the two entries; when the positions are next to each other this equals
        // moving one item by one step.
        Collections.swap(songs, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (activity instanceof PlayingQueueActivity) {
            // Example: playing 3, a move 3 to 4 makes it 4; a move 4 to 3 also makes it 4, because
            // the playing song was pushed down.
            if (playingPosition == fromPosition) {
                playingPosition = toPosition;
            } else if (playingPosition == toPosition) {
                playingPosition = fromPosition;
            }
            // Applies the same move to the service queue so the list keeps matching it.
            MusicServiceHelper.moveQueueItem(fromPosition, toPosition);
        }
        if (activity instanceof PlaylistDetailActivity) {
            // On a playlist screen the stored playlist order is updated with the same indices.
            MediaStore.Audio.Playlists.Members.moveItem(activity.getContentResolver(), playerState.playlistId, fromPosition, toPosition);
        }
        // Every move is accepted.
        return true;
    }

    /**
     * The previous index, possibly -1, and the new one both go to notifyItemChanged.
     */
    public void setPlayingPosition(int currentPosition) {
        // Refreshing the old row and then the new one moves the highlight drawn in bindItem.
        notifyItemChanged(playingPosition);
        playingPosition = currentPosition;
        notifyItemChanged(playingPosition);
    }
}
