/* Stand-in for the blankj utilities' application holder (Utils.init / getApp), not served for the support library. */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApp() {
        return application;
    }
}
