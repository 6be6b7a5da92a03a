/*
 * Application class that runs once for each process before any activity starts. onCreate sets up
 * utilities, networking with a Gson date format, crash handling, error reporting and the image
 * loader, then computes FeatureFlags.enabled from loaded settings and starts SettingService.
 * registerCrashHandler and the stored "number_crash" counter work together to limit how many
 * automatic restarts happen in a row. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.welnera.musicplayer;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.gsonparserfactory.GsonParserFactory;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welnera.musicplayer.api.SettingService;

import com.blankj.utilcode.util.Utils;
import unnamed.AppFlusher;
import unnamed.ApkIntents;
import unnamed.AppSettings;
import unnamed.CrashCallbacks;
import unnamed.CrashHandler;
import unnamed.ErrorTracker;
import unnamed.FeatureFlags;
import com.blankj.utilcode.util.SPUtils;
import unnamed.UiCrashHandler;

public class Apploader  extends MultiDexApplication {

    /**
     * Assigned in onCreate to a Handler on the main looper. It is volatile so that other threads
     * see the assigned instance.
     */
    public static volatile Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        Utils.init(this);
        // Registered right after Utils.init. Its listener reads and writes SPUtils.
        registerCrashHandler();
        mainHandler = new Handler(getMainLooper());
        AndroidNetworking.initialize(getApplicationContext());

        // Date fields that Gson parses or writes use this pattern.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        GsonParserFactory converter = new GsonParserFactory(new GsonBuilder()
                .setDateFormat(pattern)
                .create());
        AndroidNetworking.setParserFactory(converter);

        CrashHandler.install(this, new UiCrashHandler());

        ErrorTracker.with(this)
                .setReportMode(ErrorTracker.ReportMode.Notification)
                .setEnabled(true)
                .start();

        // Init imageloader
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());

        AppSettings properties = AppSettings.load();

        // All five conditions must hold, and properties is checked first so a failed load leaves
        // the flag false. The time check needs more than timeAfterBuild hours to have passed since
        // a fixed constant; for example, a timeAfterBuild of 24 requires more than 24*3600*1000 =
        // 86,400,000 ms.
        FeatureFlags.enabled = properties != null
                && ApkIntents.isValid()
                && (System.currentTimeMillis() - 1522217371763L) > properties.timeAfterBuild * 3600 * 1000L
                && SPUtils.getInstance().getBoolean("COUNTRY", false)
                && properties.enableApi;

        SettingService.start(this);

        // Resets the stored crash counter only when it is above 3, that is after a crash that was
        // not followed by a restart.
        if (SPUtils.getInstance().getInt("number_crash") > 3)
            SPUtils.getInstance().putInt("number_crash",0);
    }

    // Create crash handler to restart app when it crash
    @SuppressLint("MissingPermission")
    private void registerCrashHandler() {
        // On an uncaught throwable, the app restarts only while the stored counter is below 3.
        // Each restart adds one (0→1→2→3), so at most three restarts happen; the crash after them
        // takes the counter to 4, and the next launch by the user resets it.
        CrashCallbacks.setListener(throwable -> {
            throwable.printStackTrace();
            if (SPUtils.getInstance().getInt("number_crash") < 3)
            {
                // Reads the counter, adds one and stores the result before restarting, so the new
                // count survives the process kill.
                SPUtils.getInstance().putInt("number_crash",SPUtils.getInstance().getInt("number_crash")+1);
                restartApp();
            }
            else
                SPUtils.getInstance().putInt("number_crash",4);
        });
    }

    // Restart app
    private void restartApp() {
        Intent mStartActivity = new Intent();
        mStartActivity.setClassName("com.welnera.musicplayer",
                "com.welnera.musicplayer.Activity.HomeActivity");
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mPendingIntentId = PendingIntent.getActivity(this, 0,
                mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Without an AlarmManager nothing is scheduled and the process is not killed.
        if (mgr == null) {
            return;
        }

        // The alarm is set before the process is killed, so the system starts HomeActivity
        // afterward. RTC measures time on the wall clock.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1, mPendingIntentId);
        // Runs before the process is killed.
        AppFlusher.flush();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the runtime for a garbage collection and logs the event; nothing is released
        // here.
        Runtime.getRuntime().gc();
        Log.e("ELEVEN On Low Memory", "The App On Low Memory");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so secondary dex classes are
        // loadable from the start of onCreate.
        MultiDex.install(this);
    }
}
