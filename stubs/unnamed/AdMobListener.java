// Stand-in for the AdMob SDK's AdListener: callbacks that do nothing unless overridden.
package unnamed;

public abstract class AdMobListener {

    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
