// Stand-in for the StartApp SDK's interstitial StartAppAd: loadAd never fills and reports the failure to
// the listener on the main looper, so isReady stays false and showAd shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public enum AdMode { AUTOMATIC }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }
}
