/* Stand-in for the blankj utilities' application holder (Utils.init / getApp), not served for the support library. */
package unnamed;

import android.app.Application;

public final class AppContext {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }
}
