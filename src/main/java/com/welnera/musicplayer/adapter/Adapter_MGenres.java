/*
 * Lists music genres in a RecyclerView with a numbered row, name, song count and popup menu,
 * animating each bind. Tapping a row puts the genre's name and id into the shared PlayerState and
 * opens GenresDetailActivity. The popup menu saves the row and genre id. GenreMenuTask then loads
 * that genre's songs into genreSongs in the background and, on the main thread, queues them, plays
 * them, adds them to a playlist or asks to delete them. removeItem drops a row and starts a
 * PlayCountTask for each loaded song.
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
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.Activity.GenresDetailActivity;
import com.welnera.musicplayer.R;

import java.util.List;

import unnamed.AddPlaylistDialog;
import unnamed.GenreSongLoader;
import unnamed.MusicServiceHelper;
import unnamed.PlaybackPosition;
import unnamed.Song;
import unnamed.PlayerState;
import unnamed.MusicUtils;
import unnamed.MusicUtils2;
import unnamed.PlayCountTask;
import android.support.v7.widget.PopupMenu;

public class Adapter_MGenres extends RecyclerView.Adapter<Adapter_MGenres.ItemHolder> {

    private List<PlaybackPosition> genres;
    /**
     * Position bound last; it is compared with the next bound position to pick the animation.
     */
    private int lastPosition = 0;
    private Activity activity;
    private PlayerState playerState;
    /**
     * Songs of the genre loaded last, null until a GenreMenuTask finishes its background step;
     * getSongIds and removeItem read it.
     */
    private List<Song> genreSongs;
    /**
     * Genre id and row index from the popup menu opened last; the task loads songs for this id,
     * and delete reads the genre name at popupPosition.
     */
    private long selectedGenreId;
    private int popupPosition;

    public Adapter_MGenres(Activity activity) {
        this.activity = activity;
        playerState = PlayerState.getInstance();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(2131361880, null));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ItemHolder holder, final int position) {
        final PlaybackPosition genre = genres.get(position);
        holder.title.setText(genre.getName());
        // The count comes from genre.getSongCount(), with a leading space, and is followed by a
        // resource string.
        holder.totalSong.setText(" " + genre.getSongCount() + " " + activity.getString(2131624110));
        // Numbers rows from 1: position 0 shows "1", position 9 shows "10".
        holder.rowNumber.setText(String.valueOf(position + 1));

        // Every bind animates: a position larger than the last one gives slide_in_up, and an equal
        // or smaller one gives anim_slide_out.
        int animationType = (position > lastPosition ?
                R.anim.slide_in_up : R.anim.anim_slide_out);
        holder.itemView.startAnimation(
                AnimationUtils.loadAnimation(activity, animationType));
        lastPosition = position;

        holder.itemView.setOnClickListener(v -> {
            playerState.genreName = genre.getName();
            playerState.genreId = genre.getId();
            openGenreDetail();
        });

        holder.popupMenu.setOnClickListener(v -> {
            popupPosition = position;
            selectedGenreId = genre.getId();
            PopupMenu popupMenu = new PopupMenu(activity, holder.popupMenu, Gravity.END);
            popupMenu.inflate(2131427330);
            popupMenu.setOnMenuItemClickListener(item -> {
                new GenreMenuTask().execute(item.getItemId());
                return false;
            });
            popupMenu.show();
        });

    }

    // Loads the selected genre's songs in the background, then runs the chosen menu action.
    class GenreMenuTask extends AsyncTask<Integer, Void, Integer> {
        private GenreMenuTask() {}

        @Override
        protected Integer doInBackground(Integer... integers) {
            return loadGenreSongs(integers);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            handleMenuAction(integer);
        }

        /**
         * Background step: fills genreSongs for selectedGenreId and hands the menu item id through
         * to onPostExecute.
         */
        protected Integer loadGenreSongs(Integer... integers) {
            int menuId = integers[0];
            genreSongs = GenreSongLoader.getSongsForGenre(activity, selectedGenreId);
            return menuId;
        }

        /**
         * Main-thread step after genreSongs is filled; an id matching no case does nothing.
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
                    try {
                        MusicServiceHelper.playQueue(activity, getSongIds(), 0, -1, MusicUtils.SourceType.NA, false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    MusicUtils2.startNowPlaying(activity);
                    break;
                case R.id.action_add_to_playlist:
                    AddPlaylistDialog.newInstance(genreSongs).show(((AppCompatActivity) activity).getSupportFragmentManager(), "ADD_PLAYLIST");
                    break;
                case R.id.action_delete:
                    // Passes this adapter and popupPosition along with the genre name and song
                    // ids.
                    MusicUtils.confirmDeleteGenres(activity, genres.get(popupPosition).getName(), getSongIds(), Adapter_MGenres.this, popupPosition);
                    break;
            }
        }
    }

    /**
     * Ids in genreSongs order, e.g. songs with ids 2 and 5 give {2, 5}; an empty genre gives an
     * empty array.
     */
    public long[] getSongIds() {
        long[] songIds = new long[genreSongs.size()];
        for (int i = 0; i < genreSongs.size(); i++) {
            songIds[i] = genreSongs.get(i).getId();
        }
        return songIds;
    }

    private void openGenreDetail() {
        activity.startActivity(new Intent(activity, GenresDetailActivity.class));
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been set.
        return (null != genres ? genres.size() : 0);
    }

    public void setGenres(List<PlaybackPosition> genres) {
        this.genres = genres;
    }

    /**
     * Starts one PlayCountTask per song of the genre loaded last, then removes the row at position
     * and redraws the whole list.
     */
    public void removeItem(int position) {
        for (int i = 0; i < genreSongs.size(); i++) {
            new PlayCountTask().execute(genreSongs.get(i).getId());
        }
        genres.remove(position);
        notifyDataSetChanged();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(2131232253)
        TextView rowNumber;
        @BindView(2131232254)
        ImageView popupMenu;
        @BindView(2131232255)
        TextView title;
        @BindView(2131232256)
        TextView totalSong;

        public ItemHolder(View p_itemView) {
            super(p_itemView);
            ButterKnife.bind(this, p_itemView);
        }
    }
}
