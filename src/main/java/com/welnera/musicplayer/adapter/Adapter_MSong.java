/*
 * Shows a list of songs in a RecyclerView with title, artist and album art, and turns taps into
 * playback and song actions. A row tap plays the whole list from that song after a 50 ms delay and
 * opens the now playing screen. The overflow icon opens a menu chosen by the host activity's type,
 * and its items act on the song at the row's adapter position. The shared PlayerState singleton
 * carries ringtone requests and the artist or album id for the detail screens. removeItem drops a
 * song and shifts currentIndex when an earlier row goes.
 */
package com.welnera.musicplayer.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.Activity.AlbumDetailActivity;
import com.welnera.musicplayer.Activity.FolderDetailActivity;
import com.welnera.musicplayer.Activity.GenresDetailActivity;
import com.welnera.musicplayer.Activity.MainActivity;
import com.welnera.musicplayer.Activity.PlaylistDetailActivity;
import com.welnera.musicplayer.R;

import java.util.List;

import unnamed.AddPlaylistDialog;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.MusicUtils2;
import unnamed.PlayCountTask;
import unnamed.PlayerState;
import unnamed.Song;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.support.v7.widget.PopupMenu;

public class Adapter_MSong extends RecyclerView.Adapter {

    /**
     * Adapter position of the most recent bind across all rows; it decides the direction of the
     * next row's entry animation.
     */
    private int lastBoundPosition = 0;
    private List<Song> songs;
    private Activity activity;
    private int selectedIndex = -1;
    /**
     * Only removeItem changes it, lowering it by one when a row before it is removed.
     */
    private int currentIndex = -1;
    private View lastView;
    private PlayerState playerState;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops any running entry animation when a row leaves the window, so the view does not
        // carry it into its next bind.
        clearItemAnimation((MyViewHolder)holder);
    }

    public Adapter_MSong(Activity activity, List<Song> songs){
        this.songs = songs;
        this.playerState = PlayerState.getInstance();
        this.activity = activity;
    }

    public void clearItemAnimation(Adapter_MSong.MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    public Adapter_MSong.MyViewHolder createHolder(ViewGroup parent, int viewType) {
        lastView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msong_item, parent, false);
        return new Adapter_MSong.MyViewHolder(lastView);
    }

    public void bindHolder(Adapter_MSong.MyViewHolder holder, int position) {

        // Uses the holder's adapter position rather than the position argument, and the handlers
        // below capture this value for the song they act on.
        final int adapterPosition = holder.getSongPosition();
        final Song song = songs.get(adapterPosition);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        // Album art is cached in memory, and the grey audio track icon shows while it loads.
        ImageLoader.getInstance().displayImage(MusicUtils.albumArtUri(song.getAlbumId()).toString(), holder.albumArt, new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.ic_audiotrack_grey_48dp).build());
        // The direction follows scrolling: with lastBoundPosition 4, binding 5 slides down and
        // binding 3 slides up, and binding 4 again also slides up.
        holder.itemView.startAnimation(AnimationUtils.loadAnimation(activity, adapterPosition > lastBoundPosition ? R.anim.album_slide_down: R.anim.album_slide_up));
        lastBoundPosition = adapterPosition;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler is created in onClick on the main thread, so playback starts there
                // 50 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Plays all songs in list order, starting at the tapped index. A
                            // RemoteException is only printed, and the now playing screen opens
                            // anyway.
                            MusicServiceHelper.playAll(activity, getSongIds(), adapterPosition, -1, MusicUtils.SourceType.NA, false);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        MusicUtils2.startNowPlaying(activity);
                    }
                },50);
            }
        });
        holder.popupMenu.setOnClickListener(view -> {
            PopupMenu menu = new PopupMenu(activity, holder.popupMenu, Gravity.END);
            // Four host activities get menu_songs and AlbumDetailActivity gets menu_albumdetail;
            // any other host leaves the menu with no items.
            if (activity instanceof MainActivity || activity instanceof GenresDetailActivity || activity instanceof FolderDetailActivity || activity instanceof PlaylistDetailActivity) {
                menu.inflate(R.menu.menu_songs);
            }

            if (activity instanceof AlbumDetailActivity) {
                menu.inflate(R.menu.menu_albumdetail);
            }

            menu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.action_set_ringtone_songs:
                        // Below Android M the ringtone is applied at once; from M on it goes
                        // through requestRingtone instead.
                        if (!MusicUtils.isAtLeastM()) {
                            playerState.applyRingtone(activity, songs.get(adapterPosition).getId());
                        } else {
                            playerState.requestRingtone(activity, songs.get(adapterPosition).getId());
                        }
                        break;
                    case R.id.action_play:
                        try {
                            MusicServiceHelper.playAll(activity, getSongIds(), adapterPosition, -1, MusicUtils.SourceType.NA, false);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        MusicUtils2.startNowPlaying(activity);
                        break;
                    case R.id.action_add_to_queue:
                        // These two items act on the tapped song only, not on the whole list.
                        MusicServiceHelper.addToQueue(activity, new long[]{songs.get(adapterPosition).getId()}, -1, MusicUtils.SourceType.NA);
                        break;
                    case R.id.action_add_to_playlist:
                        MusicServiceHelper.playNext(activity, new long[]{songs.get(adapterPosition).getId()}, -1, MusicUtils.SourceType.NA);
                        break;
                    case R.id.action_share_songs:
                        MusicUtils.shareTrack(activity, songs.get(adapterPosition).getId());
                        break;
                    case R.id.action_delete:
                        // Inside the lambda, this refers to the adapter, so the adapter and the
                        // row position are passed along with the song's title and id.
                        MusicUtils.confirmDeleteSong(activity, songs.get(adapterPosition).getTitle(), new long[]{songs.get(adapterPosition).getId()}, this, adapterPosition);
                        break;
                    case R.id.action_add_to_playlist_albumdetail:
                        AddPlaylistDialog.newInstance(songs.get(adapterPosition)).show(((AppCompatActivity)activity).getSupportFragmentManager(), "ADD_PLAYLIST");
                        break;
                    case R.id.action_go_to_artist_albumdetail:
                        playerState.artistId = songs.get(adapterPosition).getArtistId();
                        MusicUtils2.startArtistDetail(activity);
                        break;
                    case R.id.action_go_to_album_albumdetail:
                        playerState.albumId = songs.get(adapterPosition).getAlbumId();
                        MusicUtils2.startAlbumDetail(activity);
                        break;
                }
                return false;
            });
            menu.show();
        });
    }

    public void removeItem(int position) {
        // Keeps currentIndex on the same song: with currentIndex 5, removing row 2 makes it 4,
        // while removing row 5 or later leaves it unchanged.
        if (position < currentIndex) {
            currentIndex--;
        }
        // Runs before the removal because it reads the song's id from the list.
        new PlayCountTask().execute(songs.get(position).getId());
        songs.remove(position);
        notifyDataSetChanged();
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public long[] getSongIds() {
        // Sized by getItemCount, so a null song list gives an empty array instead of failing.
        long[] mList = new long[getItemCount()];
        for (int i = 0; i<getItemCount(); i++) {
            mList[i] = songs.get(i).getId();
        }
        return mList;
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.artist) TextView artist;
        @BindView(R.id.msong_album_art) ImageView albumArt;
        @BindView(R.id.overflow) ImageView popupMenu;
        @BindView(R.id.title) TextView title;
        /**
         * Returns the adapter position, which already accounts for data changes sent to the
         * adapter rather than the position at the last bind.
         */
        public int getSongPosition() {
            return getAdapterPosition();
        }

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
