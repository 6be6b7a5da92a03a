/*
 * Lists artists in a RecyclerView, binding each row's name, album and song counts, image and popup
 * menu, with a slide animation. Tapping a row stores the artist's id and name in the shared
 * PlayerState and opens the artist detail screen. Opening the popup menu records the row and
 * artist id in adapter fields. Choosing a menu item starts ArtistMenuTask, which loads the
 * artist's songs into artistSongs in the background and then runs the action on the main thread
 * through getSongIds.
 */
package com.welnera.musicplayer.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.R;

import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import unnamed.AddPlaylistDialog;
import unnamed.ArtistSongLoader;
import unnamed.MusicServiceHelper;
import unnamed.QueueItem;
import unnamed.Song;
import unnamed.PlayerState;
import unnamed.MusicUtils;
import unnamed.MusicUtils2;
import unnamed.PlayCountTask;
import android.support.v7.widget.PopupMenu;

public class Adapter_MArtist extends RecyclerView.Adapter<Adapter_MArtist.ItemHolder> {

    private List<QueueItem> artists;
    private View inflatedView;
    /**
     * Position of the row bound most recently; bindItem compares the next position with it to
     * choose the direction of the slide animation.
     */
    private int lastAnimatedPosition;
    /**
     * Row to bind once without animation; -1 matches no position, and bindItem resets the field to
     * -1 after that row is bound.
     */
    private int newItemPosition;
    private Activity activity;
    private int selectedPosition;
    private PlayerState playerState;
    /**
     * Artist id and row index from the popup menu opened last; ArtistMenuTask loads songs for this
     * id, and the delete action reads the artist name at popupPosition.
     */
    private long selectedArtistId;
    /**
     * Songs of the artist loaded last, null until the first ArtistMenuTask finishes its background
     * step, so getSongIds and removeItem need a completed task first.
     */
    private List<Song> artistSongs;
    private int popupPosition;

    public Adapter_MArtist(Activity activity) {
        lastAnimatedPosition = 0;
        newItemPosition = -1;
        selectedPosition = -1;
        this.activity = activity;
        playerState = PlayerState.getInstance();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent and also kept in inflatedView, which therefore
        // holds the row created most recently.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(2131361877, null);
        return new ItemHolder(inflatedView);
    }

    @Override
    public void onViewDetachedFromWindow(ItemHolder holder) {
        clearHolderAnimation(holder);
    }

    public void clearHolderAnimation(ItemHolder holder) {
        // Besides the default detach handling, a row leaving the window has its running slide
        // animation cleared, so the slide does not carry on when the holder is reused.
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ItemHolder holder, final int position) {
        final QueueItem artist = artists.get(position);

        holder.name.setText(artist.getName());
        // The second line joins the artist's album count and song count, each formatted.
        holder.albums.setText(MusicUtils.formatStringPair(activity,
                MusicUtils.formatQuantity(activity, 2131492867, artist.getAlbumCount()),
                MusicUtils.formatQuantity(activity, 2131492868, artist.getSongCount())));

        // When the player state holds a bitmap, every row shows that same bitmap. Otherwise the
        // image is loaded for playerState.albumId, which is also the same for every row.
        if (playerState.albumArt != null) {
            holder.artistImage.setImageBitmap(playerState.albumArt);
        }
        if (playerState.albumArt == null) {
            ImageLoader.getInstance().displayImage(String.valueOf(MusicUtils.albumArtUri(playerState.albumId)), holder.artistImage,
                    new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(2131165314).resetViewBeforeLoading(true)
                            .displayer(new FadeInBitmapDisplayer(400)).build());
        }

        // Example: binding position 5 right after position 4 gives slide_in_up, while scrolling
        // back and binding 3 after 5 gives anim_slide_out; the row at newItemPosition or
        // selectedPosition appears without animation.
        if (position != selectedPosition && position != newItemPosition) {
            int animationType = (position > lastAnimatedPosition ?
                    R.anim.slide_in_up : R.anim.anim_slide_out);
            final Animation animation = AnimationUtils.loadAnimation(activity, animationType);
            holder.itemView.startAnimation(animation);
        }

        if (position == newItemPosition) {
            newItemPosition = -1;
        }
        // Updated on every bind, animated or not, so the next bind compares against this row.
        lastAnimatedPosition = position;

        // The artist's id and name go into the shared player state before the detail screen
        // starts.
        holder.itemView.setOnClickListener(v -> {
            playerState.artistId = artist.getId();
            playerState.artistName = artist.getName();
            MusicUtils2.startArtistDetail(activity);
        });

        holder.popupMenu.setOnClickListener(v -> {
            popupPosition = position;
            selectedArtistId = artist.getId();
            PopupMenu popupMenu = new PopupMenu(activity, holder.popupMenu, Gravity.END);
            popupMenu.inflate(2131427329);
            popupMenu.setOnMenuItemClickListener(item -> {

                new ArtistMenuTask().execute(item.getItemId());
                return false;
            });
            popupMenu.show();
        });
    }

    // Loads the selected artist's songs in the background, then runs the chosen menu action.
    class ArtistMenuTask extends AsyncTask<Integer, Void, Integer> {
        private ArtistMenuTask() {}

        /**
         * Runs on the background thread through doInBackground: stores the artist's songs in
         * artistSongs and passes the menu item id through unchanged as the result.
         */
        protected Integer loadArtistSongs(Integer... integers) {
            int menuId = integers[0];
            artistSongs = ArtistSongLoader.getSongsForArtist(activity, selectedArtistId);
            return menuId;
        }

        /**
         * Runs on the main thread through onPostExecute, after artistSongs is filled; an id that
         * matches no case does nothing.
         */
        protected void handleMenuAction(Integer result) {
            switch (result) {
                case R.id.action_enqueue:
                    MusicServiceHelper.addToQueue(activity, getSongIds(), -1, MusicUtils.SourceType.NA);
                    break;
                case R.id.action_play_next:
                    MusicServiceHelper.playNext(activity, getSongIds(), -1, MusicUtils.SourceType.NA);
                    break;
                case R.id.action_play_all:
                    // The queue starts at index 0; a RemoteException is only printed, and the
                    // now-playing screen opens either way.
                    try {
                        MusicServiceHelper.playQueue(activity, getSongIds(), 0, -1, MusicUtils.SourceType.NA, false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    MusicUtils2.startNowPlaying(activity);
                    break;
                case R.id.action_add_to_playlist:
                    AddPlaylistDialog.newInstance(artistSongs).show(((AppCompatActivity) activity).getSupportFragmentManager(), "ADD_PLAYLIST");
                    break;
                case R.id.action_delete:
                    MusicUtils.confirmDeleteArtist(activity, artists.get(popupPosition).getName(), getSongIds(), Adapter_MArtist.this, popupPosition);
                    break;
            }
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            return loadArtistSongs(integers);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            handleMenuAction(integer);
        }
    }

    /**
     * Copies the ids of artistSongs in list order, e.g. songs with ids 7, 3 and 9 give {7, 3, 9};
     * an empty list gives an empty array.
     */
    public long[] getSongIds() {
        long[] songIds = new long[artistSongs.size()];
        for (int i = 0; i < artistSongs.size(); i++) {
            songIds[i] = artistSongs.get(i).getId();
        }
        return songIds;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is bound before setArtists is called.
        return (null != artists ? artists.size() : 0);
    }

    public void setArtists(List<QueueItem> artists) {
        this.artists = artists;
    }

    /**
     * Starts one PlayCountTask per song in artistSongs, which holds the songs of the artist loaded
     * last, then removes the row at position and redraws the whole list.
     */
    public void removeItem(int position) {
        for (int i = 0; i < artistSongs.size(); i++) {
            new PlayCountTask().execute(artistSongs.get(i).getId());
        }
        artists.remove(position);
        notifyDataSetChanged();
    }

    static public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(2131232151)
        ImageView popupMenu;
        @BindView(2131232150)
        TextView name;
        @BindView(2131232148)
        TextView albums;
        @BindView(2131230970)
        ImageView artistImage;
        @BindView(2131232149)
        View footer;

        public ItemHolder(View p_itemView) {
            super(p_itemView);
            // ButterKnife.bind fills the @BindView fields from the row view by the ids given in
            // the annotations.
            ButterKnife.bind(this, p_itemView);
        }
    }
}
