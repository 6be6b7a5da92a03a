// Stand-in for the Unity Ads SDK's UnityAds: initialize never gets an ad ready and reports "no fill" to
// the listener on the main looper, so isReady stays false and show shows nothing.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "No fill"));
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }
}
