package unnamed;

import com.welnera.musicplayer.R;

public class ApkIntents {

    /**
     * True when the running package is this app itself, not a copy rebuilt under another application id:
     * R keeps the package the code was written for.
     */
    public static boolean isValid() {
        return AppContext.get().getPackageName().equals(R.class.getPackage().getName());
    }
}
