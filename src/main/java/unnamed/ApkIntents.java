package unnamed;

import com.welnera.musicplayer.R;

import java.util.Random;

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
        return FeatureFlags.enabled && NetworkUtils.isConnected();
    }

    /** A random number from min to max, both included. */
    public static int randomBetween(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }
}
