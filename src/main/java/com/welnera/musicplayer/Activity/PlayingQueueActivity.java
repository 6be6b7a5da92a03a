/*
 * Lists the playback service's queue and lets its rows be reordered, removed or played. A
 * background task first asks the service to save its queue, then reads the saved song ids back as
 * songs and hands them to the adapter. Drags go through one ItemTouchHelper: the adapter reports a
 * drag start via onStartDrag, and the helper's callback drives moves and swipes. Track changes
 * move the adapter's playing marker.
 */
package com.welnera.musicplayer.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.adapter.Adapter_Song_Sort;

import java.util.ArrayList;

import unnamed.DragStartListener;
import unnamed.ItemTouchCallback;
import unnamed.MusicServiceHelper;
import unnamed.Song;
import unnamed.SongLoader;
import unnamed.SongTable;

/**
 * The local play queue. A tap plays that row, a drag moves it in the queue, a swipe removes it;
 * the playing row is highlighted with the visualizer and follows track changes.
 */
public class PlayingQueueActivity extends BaseActivity implements DragStartListener {
    private RecyclerView recyclerView;
    private Adapter_Song_Sort adapter;
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_queue);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.queue);

        recyclerView = findViewById(R.id.queue_recycler_view);
        // The activity is passed as the DragStartListener, so a row can start a drag through
        // onStartDrag.
        adapter = new Adapter_Song_Sort(this, this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The same helper handles drags started by the adapter and the swipes and moves from its
        // callback.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // The string argument is never read by doInBackground.
        new LoadQueueTask().execute("");
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onMetaChanged() {
        super.onMetaChanged();
        // Called when the track changes, so the marker follows the service's current queue index.
        adapter.setPlayingPosition(MusicServiceHelper.getQueuePosition());
    }

    /**
     * The service saves its queue to SongTable, which is read back in queue order.
     */
    class LoadQueueTask extends AsyncTask<String, Void, ArrayList<Song>> {
        @Override
        protected ArrayList<Song> doInBackground(String... params) {
            // The queue must be saved before it is read, or SongTable would return an older queue.
            MusicServiceHelper.saveQueue();
            return SongLoader.getSongsForIds(PlayingQueueActivity.this, SongTable.getInstance(PlayingQueueActivity.this).getQueue());
        }

        @Override
        protected void onPostExecute(ArrayList<Song> songs) {
            adapter.setSongs(songs);
            adapter.notifyDataSetChanged();
            // Set after the new list is in place, so the index refers to the loaded songs.
            adapter.setPlayingPosition(MusicServiceHelper.getQueuePosition());
        }
    }
}
