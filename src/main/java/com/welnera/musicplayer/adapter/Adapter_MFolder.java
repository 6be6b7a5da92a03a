/*
 * Lists folders in a RecyclerView, each row showing the folder name and its song count with a
 * slide animation. Tapping a row stores the folder's name and path in the shared PlayerState and
 * opens FolderDetailActivity. The popup menu records the row and folder path. FolderMenuTask then
 * picks the matching songs from playerState.songs in the background and runs the chosen action.
 * Delete asks for confirmation before removing the files in that folder and the row.
 */
package com.welnera.musicplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.RemoteException;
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

import com.welnera.musicplayer.Activity.FolderDetailActivity;
import com.welnera.musicplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.MusicServiceHelper;
import unnamed.HistoryEntry;
import unnamed.Song;
import unnamed.PlayerState;
import unnamed.MusicUtils;
import unnamed.MusicUtils2;
import android.support.v7.widget.PopupMenu;
import com.afollestad.materialdialogs.MaterialDialog;

public class Adapter_MFolder extends RecyclerView.Adapter<Adapter_MFolder.ItemHolder> {

    private List<HistoryEntry> folders;
    /**
     * Position of the row bound last; each bind compares against it to choose the slide direction.
     */
    private int lastPosition = 0;
    private Activity activity;
    private PlayerState playerState;
    /**
     * Folder path and row index from the popup menu opened last; FolderMenuTask filters songs by
     * this path, and confirmDelete removes the row at popupPosition.
     */
    private String selectedFolderPath;
    /**
     * Result of the last FolderMenuTask, null until one has loaded; getSongIds reads it.
     */
    private List<Song> folderSongs;
    private int popupPosition;

    public Adapter_MFolder(Activity activity) {
        this.activity = activity;
        playerState = PlayerState.getInstance();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(2131361879, null));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ItemHolder holder, final int position) {
        final HistoryEntry currentFolder = folders.get(position);
        holder.title.setText(currentFolder.getName());
        // Example: a count of 12 is shown as " 12 " followed by the resource string.
        holder.totalSong.setText(" " + currentFolder.getCount() + " " + activity.getString(2131624110));

        // Every bind animates here: binding 5 after 4 gives slide_in_up, while binding 3 after 5
        // gives anim_slide_out.
        int animationType = (position > lastPosition ?
                R.anim.slide_in_up : R.anim.anim_slide_out);
        holder.itemView.startAnimation(
                AnimationUtils.loadAnimation(activity, animationType));
        lastPosition = position;

        holder.itemView.setOnClickListener(v -> {
            playerState.folderName = currentFolder.getName();
            playerState.folderPath = currentFolder.getPath();
            openFolderDetail();
        });

        holder.popupMenu.setOnClickListener(v -> {
            selectedFolderPath = currentFolder.getPath();
            popupPosition = position;
            PopupMenu popupMenu = new PopupMenu(activity, holder.popupMenu, Gravity.END);
            popupMenu.inflate(2131427337);
            popupMenu.setOnMenuItemClickListener(item -> {
                new FolderMenuTask().execute(item.getItemId());
                return false;
            });
            popupMenu.show();
        });

    }

    // Collects the selected folder's songs in the background, then runs the chosen menu action.
    class FolderMenuTask extends AsyncTask<Integer, Void, Integer> {
        private FolderMenuTask() {}

        /**
         * Runs in the background; it filters the song list already held in PlayerState rather than
         * loading one, and passes the menu item id on as the result.
         */
        protected Integer loadFolderSongs(Integer... integers) {
            int menuId = integers[0];
            folderSongs = filterSongsByFolder(playerState.songs, selectedFolderPath);
            return menuId;
        }

        /**
         * Runs on the main thread once folderSongs is set; an id with no case does nothing, and
         * delete is the only action that does not read the song ids.
         */
        protected void handleMenuAction(Integer result) {
            switch (result) {
                case R.id.action_enqueue:
                    MusicServiceHelper.addToQueue(activity, getSongIds(), -1, MusicUtils.SourceType.NA);
                    break;
                case R.id.action_play_next:
                    MusicServiceHelper.playNext(activity, getSongIds(), -1, MusicUtils.SourceType.NA);
                    break;
                case R.id.action_delete:
                    confirmDelete();
                    break;
                case R.id.action_play_all:
                    try {
                        MusicServiceHelper.playQueue(activity, getSongIds(), 0, -1, MusicUtils.SourceType.NA, false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    MusicUtils2.startNowPlaying(activity);
                    break;
            }
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            return loadFolderSongs(integers);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            handleMenuAction(integer);
        }
    }

    /**
     * Keeps, in their original order, songs whose getFolderPath() equals path exactly. A song with a
     * null getFolderPath() makes this throw.
     */
    private List<Song> filterSongsByFolder(ArrayList<Song> songs, String path) {
        List<Song> folderSongs = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getFolderPath().equals(path)) {
                folderSongs.add(songs.get(i));
            }
        }
        return folderSongs;
    }

    private void openFolderDetail() {
        activity.startActivity(new Intent(activity, FolderDetailActivity.class));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != folders ? folders.size() : 0);
    }

    /**
     * Stores the list without notifying the RecyclerView; confirmDelete later removes rows from
     * this same list object.
     */
    public void setFolders(List<HistoryEntry> folders) {
        this.folders = folders;
    }

    /**
     * Maps folderSongs to their ids in order, e.g. songs with ids 4 and 8 give {4, 8}.
     */
    public long[] getSongIds() {
        long[] songIds = new long[folderSongs.size()];
        for (int i = 0; i < folderSongs.size(); i++) {
            songIds[i] = folderSongs.get(i).getId();
        }
        return songIds;
    }

    /**
     * Shows a dialog naming the folder at popupPosition. Confirming deletes the folder's files,
     * removes that row from folders and refreshes the whole list. The other button has no callback
     * here.
     */
    private void confirmDelete() {
        new MaterialDialog.Builder(activity)
                .title(2131624020)
                .content(activity.getString(2131624004) + " " + folders.get(popupPosition).getName() + " ?")
                .positiveText(activity.getString(2131624006))
                .negativeText(activity.getString(2131624005))
                .onPositive((dialog, which) -> {
                    deleteFolderContents(selectedFolderPath);
                    folders.remove(popupPosition);
                    notifyDataSetChanged();
                })
                .show();

    }

    /**
     * Deletes only the direct entries of the folder and ignores each delete's result; the entries
     * are not walked recursively. If path is not a directory, no file is touched, but the player
     * flags are still reset.
     */
    private void deleteFolderContents(String path) {

        File dir = new File(path);
        if (dir.isDirectory()) {
            // File.list returns null on an I/O error; then nothing is deleted.
            String[] children = dir.list();
            for (String child : children != null ? children : new String[0]) {
                new File(dir, child).delete();
            }
        }
        playerState.resetFlags();
        playerState.completed = false;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(2131232250)
        ImageView popupMenu;
        @BindView(2131232251)
        TextView title;
        @BindView(2131232252)
        TextView totalSong;

        public ItemHolder(View p_itemView) {
            super(p_itemView);
            // ButterKnife fills the three @BindView fields from the row view.
            ButterKnife.bind(this, p_itemView);
        }
    }
}
