/* Stand-in for the blankj utilities' ScreenUtils (not served for the support library): the permission screen's theme callback. */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.view.WindowManager;

public final class ScreenUtils {

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
