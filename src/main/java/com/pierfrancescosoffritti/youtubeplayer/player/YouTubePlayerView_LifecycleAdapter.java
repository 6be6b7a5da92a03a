/*
 * Forwards lifecycle events from a LifecycleOwner to the wrapped YouTubePlayerView. The only event
 * it acts on is ON_DESTROY, which calls release() on the view.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class YouTubePlayerView_LifecycleAdapter implements GeneratedAdapter {
    final YouTubePlayerView playerView;

    YouTubePlayerView_LifecycleAdapter(YouTubePlayerView youTubePlayerView) {
        this.playerView = youTubePlayerView;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // With a logger, approveCall decides whether release runs on this pass; with no
                // logger it runs every time. A call with onAny true does nothing.
                if (!hasLogger || logger.approveCall("release", 1)) {
                    this.playerView.release();
                }
            }
        }
    }
}
