package com.welnera.musicplayer.Activity;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;

import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.OnlineViewModel.AdapterForItemCloudSort;
import com.welnera.musicplayer.R;

import unnamed.MusicServiceHelper;

/**
 * The stream queue of the playback service. Each row plays, plays next, removes, likes or
 * unlikes its track through AdapterForItemCloudSort; a track change redraws the rows so the
 * visualizer follows the playing one.
 */
public class PlayingQueueStreamingActivity extends BaseActivity {

    private AdapterForItemCloudSort adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_queue_streaming);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.onl_playing_queue);

        RecyclerView recyclerView = findViewById(R.id.recycler_view_art);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new AdapterForItemCloudSort(this, MusicServiceHelper.getQueue());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder obj) {
        super.onServiceConnected(className, obj);
        adapter.setItems(MusicServiceHelper.getQueue());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMetaChanged() {
        super.onMetaChanged();
        adapter.notifyDataSetChanged();
    }
}
