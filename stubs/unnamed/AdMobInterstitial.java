// Stand-in for the AdMob SDK's InterstitialAd: loadAd never fills and reports ERROR_CODE_NO_FILL to the
// listener on the main looper, so isLoaded stays false and show shows nothing.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdMobInterstitial {

    private AdMobListener listener;

    public AdMobInterstitial(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdMobListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void loadAd(AdMobRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(AdMobListener.ERROR_CODE_NO_FILL);
        });
    }
}
