/*
 * Checks a remote version descriptor and, when a newer version is found, offers an update dialog
 * that downloads and installs the APK. Builder sets the URL, the check interval, the value passed
 * to the download notification icon and the toast flag. checkUpdate starts an UpdateChecker thread
 * whose result goes to callback. Callback posts dialogs to the main looper, binds DownLoadService
 * and routes download events through handler as messages 1000, 1001 and 1002.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.utils.update.net.DownLoadService;

import java.io.File;

public class SongUpdater {

    private Context context;
    private DownLoadService downloadService;
    private Handler handler;

    /**
     * Last download percentage. The service listener writes it, and it is reused when the download
     * is sent to the background.
     */
    private int progress;
    private String url;
    private int threadCount;
    private String message;
    /**
     * Minimum time in milliseconds between checks. It is compared against the time saved by
     * UpdateTimeStore.
     */
    private long intervalMillis;
    private UpdateChecker.UpdateListener listener;
    private boolean forceUpdate;
    private boolean showToast = true;

    private SongUpdater() {

    }

    /**
     * Returns early with a toast when there is no network connection. A missing URL throws
     * instead. A check that ran within the interval is skipped silently.
     */
    public void checkUpdate() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_not_available);
            return;
        }

        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("url not be null");
        }

        if (isCheckedRecently(intervalMillis)) {
            return;
        }

        new UpdateChecker(url, callback).start();
    }

    /**
     * Example: with an interval of 86400000 and a last check one hour ago, 3600000 <= 86400000, so
     * the check is skipped.
     */
    private boolean isCheckedRecently(long intervalMillis) {
        long lastCheck = UpdateTimeStore.getLastCheckTime(context);
        return System.currentTimeMillis() - lastCheck <= intervalMillis;
    }

    /**
     * Invoked on the UpdateChecker thread, which is why the dialog work is posted to the main
     * looper.
     */
    private UpdateChecker.UpdateListener callback = new UpdateChecker.UpdateListener() {

        @Override
        public void onResult(final VersionInfo info, boolean isNew) {
            // Failed checks also arrive here as (null, false), so they show the same "no new
            // version" toast or the custom message.
            if (!isNew) {
                if (showToast) {
                    ToastUtils.showShort(TextUtils.isEmpty(message)
                            ? context.getString(R.string.no_new_version) : message);
                }
                return;
            }

            // A version the user chose to ignore is skipped unless forceUpdate is set.
            if (!forceUpdate && info.getVersionCode() == SPUtils.getInstance().getInt("ignore")) {
                return;
            }

            // The check time is saved only once a new, non-ignored version is found. Checks with
            // no new version do not start the interval.
            UpdateTimeStore.saveLastCheckTime(context, System.currentTimeMillis());

            if (listener != null) {
                listener.onResult(info, isNew);
            }

            if (info != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // In the content, "#" acts as a line break: the replacement string is an
                    // escaped newline.
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context)
                            .content(context.getString(R.string.update_version) + info.getVersionName()
                                    + "\n" + context.getString(R.string.update_content) + "\n"
                                    + info.getContent().replaceAll("#", "\\\n"))
                            .positiveText(R.string.update_now)
                            .negativeText(R.string.cancel)
                            .onPositive((dialog1, which) -> {
                                Intent intent = new Intent(context, DownLoadService.class);
                                ServiceConnection conn = new ServiceConnection() {
                                    @Override
                                    public void onServiceConnected(ComponentName name, IBinder service) {
                                        // The binder cast assumes the service is this process's
                                        // DownLoadService.
                                        DownLoadService.LocalBinder binder = (DownLoadService.LocalBinder) service;
                                        downloadService = binder.getService();
                                        downloadService.setListener(new DownloadCallbacks.ProgressListener() {
                                            @Override
                                            public void onComplete() {
                                                handler.sendEmptyMessage(1001);
                                            }

                                            @Override
                                            public void onProgress(long bytesRead, long contentLength) {
                                                // Example: 512 of 2048 bytes gives 25. Anything
                                                // below 1 is raised to 1.
                                                progress = (int) (100 * bytesRead / contentLength);
                                                if (progress < 1) progress = 1;
                                                // Progress goes to the main-thread handler with the
                                                // raw byte counts attached in the bundle.
                                                Message msg = handler.obtainMessage();
                                                msg.what = 1000;
                                                msg.arg1 = progress;

                                                Bundle bundle = new Bundle();
                                                bundle.putLong("bytesRead", bytesRead);
                                                bundle.putLong("contentLength", contentLength);
                                                msg.setData(bundle);
                                                msg.sendToTarget();
                                            }

                                            @Override
                                            public void onFailure() {
                                                handler.sendEmptyMessage(1002);
                                            }
                                        });
                                        // The download starts only after the service is connected
                                        // and has been given the listener and the URL.
                                        downloadService.setUrl(info.getUrl());
                                        downloadService.setNotificationIcon(threadCount);
                                    }

                                    @Override
                                    public void onServiceDisconnected(ComponentName name) {
                                        downloadService = null;
                                    }
                                };
                                // Bound to the application context, so the binding does not depend
                                // on the dialog's context.
                                Utils.getApp().bindService(intent, conn, Context.BIND_AUTO_CREATE);
                                MaterialDialog progressDialog = new MaterialDialog
                                        .Builder(context)
                                        .progress(false, 100, true)
                                        .positiveText(R.string.background)
                                        .negativeText(R.string.Cancel)
                                        .onNegative((dialog, which1) -> {
                                            // before the service has connected, unbinding keeps the download from starting
                                            if (downloadService != null) downloadService.cancel();
                                            Utils.getApp().unbindService(conn);
                                            ToastUtils.showShort(R.string.stop_download);
                                        }).onPositive((dialog, which2) -> {
                                            // The background button works only once the service
                                            // has connected. It hands the current progress to the
                                            // service's notification.
                                            if (downloadService != null) {
                                                downloadService.setInBackground(true);
                                                downloadService.showNotification(progress);
                                            }
                                            ToastUtils.showShort(R.string.run_background);
                                        }).show();
                                dialog1.setContent("Done");

                                // Created inside the click callback on the main thread, so it
                                // handles messages there: 1000 updates progress, 1001 handles
                                // completion and 1002 handles failure.
                                handler = new Handler() {

                                    @Override
                                    public void handleMessage(Message msg) {
                                        switch (msg.what) {
                                            case 1000:
                                                progressDialog.setProgress(msg.arg1);
                                                break;
                                            case 1001:
                                                // On completion, installs the APK whose path is
                                                // derived from the version's download URL, then
                                                // closes the dialog and unbinds.
                                                Utils.getApp().startActivity(
                                                        ApkIntents.getInstallIntent(
                                                                new File(
                                                                        ApkIntents.getApkPath(info.getUrl()))));
                                                ToastUtils.showShort(R.string.start_install);
                                                progressDialog.dismiss();
                                                Utils.getApp().unbindService(conn);
                                                break;
                                            case 1002:
                                                ToastUtils.showShort(R.string.download_failed);
                                                // dismissed so that a later cancel does not unbind again
                                                progressDialog.dismiss();
                                                Utils.getApp().unbindService(conn);
                                                // When the running app's version code is below the
                                                // descriptor's minimum supported version, a failed
                                                // download exits the app.
                                                if (VersionUtils.getAppVersionCode() < info.getMinSupport()) {
                                                    VersionUtils.exitApp();
                                                }
                                                break;
                                        }
                                    }
                                };

                            });
                    // The "don't remind me" checkbox appears only when the update is not forced.
                    // Checking it stores this version code under "ignore", and unchecking removes
                    // that key.
                    if (!forceUpdate) {
                        dialogBuilder.checkBoxPromptRes(R.string.dont_tip_until_next_new_version,
                                false, (button, isChecked) -> {
                                    if (isChecked) {
                                        SPUtils.getInstance().put("ignore", info.getVersionCode());
                                    } else {
                                        SPUtils.getInstance().remove("ignore");
                                    }
                                });
                    }
                    dialogBuilder.show();
                });
            }
        }
    };

    /**
     * Each setter writes straight into the single SongUpdater created by the constructor, and
     * build returns that same object.
     */
    public static class Builder {
        private SongUpdater updater;

        public Builder(Context context) {
            updater = new SongUpdater();
            updater.context = context;
        }

        public Builder setUrl(String url) {
            updater.url = url;
            return this;
        }

        public Builder setInterval(long millis) {
            updater.intervalMillis = millis;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            updater.threadCount = threadCount;
            return this;
        }

        public Builder setShowToast(boolean showToast) {
            updater.showToast = showToast;
            return this;
        }

        public SongUpdater build() {
            return updater;
        }
    }

}
