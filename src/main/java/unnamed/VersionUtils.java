package unnamed;

import android.content.pm.PackageManager;
import android.os.Process;

import com.blankj.utilcode.util.Utils;

public class VersionUtils {

    /** The versionCode of the installed app, 0 when it cannot be read. */
    public static int getAppVersionCode() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Ends the app's process (the running version is no longer supported). */
    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }
}
