package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welnera.musicplayer.R;

public class ApkIntents {

    /**
     * True when the running package is this app itself, not a copy rebuilt under another application id:
     * R keeps the package the code was written for.
     */
    public static boolean isValid() {
        return AppContext.get().getPackageName().equals(R.class.getPackage().getName());
    }

    /** The gate of every online request: the online switch is on and the device has a connected network. */
    public static boolean isAllowed() {
        ConnectivityManager connectivity = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return FeatureFlags.enabled && network != null && network.isConnected();
    }
}
