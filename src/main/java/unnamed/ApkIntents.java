package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.welnera.musicplayer.R;

import java.io.File;

import java.util.Random;

public class ApkIntents {

    /**
     * True when the running package is this app itself, not a copy rebuilt under another application id:
     * R keeps the package the code was written for.
     */
    public static boolean isValid() {
        return Utils.getApp().getPackageName().equals(R.class.getPackage().getName());
    }

    /** The gate of every online request: the online switch is on and the device has a connected network. */
    public static boolean isAllowed() {
        return FeatureFlags.enabled && NetworkUtils.isConnected();
    }

    /** A random number from min to max, both included. */
    public static int randomBetween(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }

    /** The online sections need the YouTube key from the settings. */
    public static boolean isOnlineEnabled() {
        AppSettings settings = AppSettings.load();
        return settings != null && settings.app != null && !TextUtils.isEmpty(settings.app.apiKey);
    }

    /** Rating needs a store app that opens this app's page. */
    public static boolean isRateEnabled() {
        return storeIntent(Utils.getApp().getPackageName()).resolveActivity(Utils.getApp().getPackageManager()) != null;
    }

    public static boolean isInstalled(String packageName) {
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the app when launchIfInstalled and it is installed, else opens its store page. */
    public static void openApp(String packageName, boolean launchIfInstalled) {
        Intent intent = launchIfInstalled ? Utils.getApp().getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (intent == null) {
            intent = storeIntent(packageName);
            if (intent.resolveActivity(Utils.getApp().getPackageManager()) == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            }
        }
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Intent storeIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    /** Offers text to the apps that take it, in a chooser with the given title. */
    public static void share(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        Utils.getApp().startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Where the update's APK is saved: the app's files dir, under the file name of its url. */
    public static String getApkPath(String url) {
        return new File(Utils.getApp().getFilesDir(), url.substring(url.lastIndexOf('/') + 1)).getPath();
    }

    /** The installer's intent for an APK file, handed through the app's FileProvider from Android 7 on. */
    public static Intent getInstallIntent(File file) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(Utils.getApp(), Utils.getApp().getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
