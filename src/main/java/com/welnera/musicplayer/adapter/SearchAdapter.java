/*
 * Shows mixed search results in a RecyclerView: getItemViewType separates header strings from
 * entries, and onBindViewHolder fills the shared song row layout in a different way for songs,
 * albums and artists. Album and artist taps write the chosen id and name into the PlayerState
 * singleton before opening the detail screen. Song taps and the popup's play action both go
 * through playSong, which starts a queue of just that song and opens the now-playing screen.
 * setResults swaps the list without notifying, while removeItem notifies by itself.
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

import java.util.ArrayList;
import java.util.List;

import unnamed.AddPlaylistDialog;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.MusicUtils2;
import unnamed.PlayCountTask;
import unnamed.PlayerState;
import unnamed.QueueItem;
import unnamed.Song;
import unnamed.SongInfo;

/**
 * Search results: section titles (String) each followed by its songs (Song), artists (QueueItem)
 * or albums (SongInfo). A song plays on tap and has a popup; an artist or album opens its screen.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Starts empty, so the adapter reports zero rows before setResults is called.
     */
    private List<Object> results = new ArrayList<>();
    /**
     * Singleton that carries the chosen album or artist over to the detail screens opened from the
     * click listeners.
     */
    private PlayerState playerState;

    public SearchAdapter(Activity activity) {
        this.activity = activity;
        playerState = PlayerState.getInstance();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the header type and 1 covers every other entry; onCreateViewHolder relies on
        // exactly these two values.
        return results.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract;
            // onBindViewHolder casts its itemView straight to TextView, so the header layout's
            // root must be a TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false)) {};
        }
        // Songs, albums and artists all reuse the song row holder from Adapter_MSong, so its
        // fields are filled differently per type below.
        return new Adapter_MSong.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msong_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item = results.get(position);
        if (item instanceof String) {
            ((TextView) viewHolder.itemView).setText((String) item);
            return;
        }
        Adapter_MSong.MyViewHolder holder = (Adapter_MSong.MyViewHolder) viewHolder;
        // Rows are recycled, so the popup button's visibility is reset on every bind; only song
        // rows keep it.
        holder.popupMenu.setVisibility(item instanceof Song ? View.VISIBLE : View.GONE);
        if (item instanceof Song) {
            final Song song = (Song) item;
            holder.title.setText(song.getTitle());
            holder.artist.setText(song.getArtist());
            displayArt(song.getAlbumId(), holder);
            holder.itemView.setOnClickListener(v -> playSong(song));
            // The position bound here is passed on to the delete action, which also receives this
            // adapter.
            holder.popupMenu.setOnClickListener(v -> showSongMenu(holder, song, position));
        } else if (item instanceof SongInfo) {
            final SongInfo album = (SongInfo) item;
            holder.title.setText(album.getTitle());
            holder.artist.setText(album.getArtist());
            // Albums pass their own id as the album art key, where songs pass their album id.
            displayArt(album.getId(), holder);
            holder.itemView.setOnClickListener(v -> {
                // The album screen reads its album from PlayerState, so these fields must be set
                // before startAlbumDetail.
                playerState.albumId = album.getId();
                playerState.albumName = album.getTitle();
                MusicUtils2.startAlbumDetail(activity);
            });
        } else {
            final QueueItem artist = (QueueItem) item;
            holder.title.setText(artist.getName());
            // The second line shows the artist's song count as a plural string instead of an
            // artist name.
            holder.artist.setText(MusicUtils.formatQuantity(activity, R.plurals.count_songs, artist.getSongCount()));
            // Artists get a fixed placeholder image instead of loaded art.
            holder.albumArt.setImageResource(R.drawable.default_artist_art);
            holder.itemView.setOnClickListener(v -> {
                playerState.artistId = artist.getId();
                playerState.artistName = artist.getName();
                MusicUtils2.startArtistDetail(activity);
            });
        }
    }

    private void displayArt(long albumId, Adapter_MSong.MyViewHolder holder) {
        // Loads the art asynchronously into the row's image view, caches it in memory, and shows
        // the grey audio icon until it arrives.
        ImageLoader.getInstance().displayImage(MusicUtils.albumArtUri(albumId).toString(), holder.albumArt,
                new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.ic_audiotrack_grey_48dp).build());
    }

    private void playSong(Song song) {
        try {
            // Starts a queue holding only this song, playing from index 0.
            MusicServiceHelper.playAll(activity, new long[]{song.getId()}, 0, -1, MusicUtils.SourceType.NA, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        MusicUtils2.startNowPlaying(activity);
    }

    private void showSongMenu(Adapter_MSong.MyViewHolder holder, Song song, int position) {
        // The menu is anchored to the row's popup button and aligned to its end.
        PopupMenu menu = new PopupMenu(activity, holder.popupMenu, Gravity.END);
        menu.inflate(R.menu.menu_songs);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_play:
                    playSong(song);
                    break;
                case R.id.action_add_to_queue:
                    MusicServiceHelper.addToQueue(activity, new long[]{song.getId()}, -1, MusicUtils.SourceType.NA);
                    break;
                case R.id.action_add_to_playlist:
                    AddPlaylistDialog.newInstance(song).show(((AppCompatActivity) activity).getSupportFragmentManager(), "ADD_PLAYLIST");
                    break;
                case R.id.action_share_songs:
                    MusicUtils.shareTrack(activity, song.getId());
                    break;
                case R.id.action_set_ringtone_songs:
                    if (!MusicUtils.isAtLeastM()) {
                        playerState.applyRingtone(activity, song.getId());
                    } else {
                        playerState.requestRingtone(activity, song.getId());
                    }
                    break;
                case R.id.action_delete:
                    MusicUtils.confirmDeleteSearch(activity, song.getTitle(), new long[]{song.getId()}, this, position);
                    break;
            }
            // Returning false reports the click as not consumed; the chosen action has already run
            // by then.
            return false;
        });
        menu.show();
    }

    /**
     * Does not notify. Callers must refresh the list after setting it.
     */
    public void setResults(List<Object> results) {
        // Keeps the caller's list itself, so removeItem later removes from that same list.
        this.results = results;
    }

    public void removeItem(int position) {
        // Casts the entry to Song, as only song rows offer delete; its id goes to PlayCountTask
        // before the row is removed.
        new PlayCountTask().execute(((Song) results.get(position)).getId());
        results.remove(position);
        // Refreshes the whole list rather than only the removed row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here.
        return results != null ? results.size() : 0;
    }
}
