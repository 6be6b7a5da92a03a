/*
 * Base for the app's screens. onCreate registers with EventBus, applies the stored theme before
 * super.onCreate, binds the music service and creates a PlaybackReceiver; onStart registers that
 * receiver for playback broadcasts. The receiver turns those broadcasts into onFinish or onReset
 * calls on the PlayerListeners that have been added. onStop saves the queue, and onDestroy undoes
 * the EventBus registration, the service binding, the receiver and the listener list. The service
 * stub is shared through the static MusicServiceHelper.service field.
 */
package com.welnera.musicplayer.Activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import com.welnera.musicplayer.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

import unnamed.MusicPlayerService;
import unnamed.MusicServiceHelper;
import unnamed.PlayerListener;
import unnamed.AppSettings2;
import unnamed.PlayerState;

public abstract class BaseActivity extends AppCompatActivity implements ServiceConnection {
    private MusicServiceHelper.ServiceBinding connection;
    private PlaybackReceiver receiver;

    /**
     * Shared state that subclasses read and write, such as album, artist and folder data and the
     * theme.
     */
    PlayerState settings = PlayerState.getInstance();

    /**
     * Final and cleared in onDestroy. Entries may be null, and the dispatch loops skip null
     * entries.
     */
    private final ArrayList<PlayerListener> listeners = new ArrayList<PlayerListener>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);

        // Only 0 and 1 select a style. Any other value leaves the activity's default theme,
        // although that value is still stored in settings.theme.
        int theme = AppSettings2.getThemeSetting();

        if (theme == 0)
            setTheme(R.style.Theme_Material_Music_Green);

        if (theme == 1)
            setTheme(R.style.Theme_Material_Music_Red);

        // setTheme runs before super.onCreate so that the chosen style is in place when the views
        // are created.
        super.onCreate(savedInstanceState);

        settings.theme = theme;

        // Bind the music service
        connection = MusicServiceHelper.bindMusicService(this, this);
        // The receiver holds this activity weakly and is registered in onStart.
        receiver = new PlaybackReceiver(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        // An empty queue string leaves the stored recent playlist unchanged.
        String playlist = MusicServiceHelper.getQueueString();
        if (!playlist.equals("")) {
            AppSettings2.setRecentPlaylist( playlist );
        }

        // The position is saved only for a stream queue. The type flag is saved every time.
        if (settings.streamingMode)
            AppSettings2.setRecentPosition( MusicServiceHelper.getQueuePosition());
        AppSettings2.setRecentType(settings.streamingMode);
    }


    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter f = new IntentFilter();
        f.addAction("com.xiky.tubemixcloudmusic.playstatechanged");
        f.addAction("com.xiky.tubemixcloudmusic.metachanged");
        f.addAction("com.xiky.tubemixcloudmusic.refresh");
        f.addAction("com.xiky.tubemixcloudmusic.playlistchanged");
        f.addAction("com.xiky.tubemixcloudmusic.trackerror");
        // Five actions are registered, but PlaybackReceiver acts only on metachanged and refresh,
        // and the other three are ignored.
        registerReceiver(receiver, f);

    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder obj) {
        // Stored in a static field, so all activities share the one service reference until a
        // disconnect clears it.
        MusicServiceHelper.service = MusicPlayerService.Stub.asInterface(obj);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        MusicServiceHelper.service = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (connection != null) {
            // The null check together with the reset below means the service is unbound at most
            // once.
            MusicServiceHelper.unbindMusicService(connection);
            connection = null;
        }

        // Any throwable from unregistering, for example when the receiver is not currently
        // registered, is ignored.
        try {
            unregisterReceiver(receiver);
        } catch (Throwable t) {
        }

        listeners.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    static final class PlaybackReceiver extends BroadcastReceiver {

        private final WeakReference<BaseActivity> activity;

        public PlaybackReceiver(final BaseActivity activity) {
            this.activity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // A null referent means the activity has been collected, and in that case the
            // broadcast is dropped.
            BaseActivity baseActivity = activity.get();
            if (baseActivity ==  null)
                return;
            if (action.equals("com.xiky.tubemixcloudmusic.metachanged")) {
                baseActivity.onMetaChanged();
            } else if (action.equals("com.xiky.tubemixcloudmusic.refresh")) {
                baseActivity.onRefresh();
            }
        }
    }


    /** Registers a screen part for the meta-changed and refresh broadcasts; onDestroy drops them all. */
    public void addPlayerListener(PlayerListener listener) {
        listeners.add(listener);
    }

    /**
     * Calls onFinish on each non-null listener in the order the listeners were added.
     */
    public void onMetaChanged() {
        for (PlayerListener l : listeners) {
            if (l != null) l.onFinish();
        }
    }

    /**
     * Calls onReset on each non-null listener in the order the listeners were added.
     */
    public void onRefresh() {
        for (PlayerListener l : listeners) {
            if (l != null) l.onReset();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        return true;
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then replaces its animation with a slide to the right.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
