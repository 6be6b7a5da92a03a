/*
 * Downloads one file on a background thread for a bound client: the client binds, gets the service
 * through LocalBinder, sets the listener and the icon, and setUrl then starts the thread. download
 * streams the response into the path from ApkIntents.getApkPath and reports each chunk to the
 * listener. While inBackground is set it also posts an ongoing low-importance notification that
 * updates on each change of the whole percent. cancel and setInBackground are volatile flags the
 * download thread reads between chunks.
 */
package com.welnera.musicplayer.utils.update.net;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.welnera.musicplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ApkIntents;
import unnamed.DownloadCallbacks;

/**
 * Downloads the update's APK to ApkIntents.getApkPath(url) and reports the progress; while it runs in the
 * background the progress is shown in a notification.
 */
public class DownLoadService extends Service {

    private static final String CHANNEL = "update";
    private static final int NOTIFICATION_ID = 1001;

    private final IBinder binder = new LocalBinder();
    /**
     * Must be set before setUrl, because download calls it from its own thread without a null
     * check.
     */
    private DownloadCallbacks.ProgressListener listener;
    private String url;
    private int icon;
    /**
     * Volatile because the caller's thread writes it and the download thread reads it.
     */
    private volatile boolean cancelled;
    private volatile boolean inBackground;
    /**
     * Last percent shown, so the notification is posted again only when the percent changes; -1
     * forces the first post.
     */
    private int shownProgress = -1;

    public class LocalBinder extends Binder {
        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setListener(DownloadCallbacks.ProgressListener listener) {
        this.listener = listener;
    }

    /** Starts downloading the file at url. */
    public void setUrl(String url) {
        this.url = url;
        // Clears an earlier cancel so the new download runs; each call starts another thread.
        cancelled = false;
        new Thread(this::download, "update download").start();
    }

    /** The callers hand the app icon here: it is the small icon of the progress notification. */
    public void setNotificationIcon(int icon) {
        this.icon = icon;
    }

    public void cancel() {
        cancelled = true;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    /**
     * Also callable by the client directly; on Android 8 and later the channel is created on each
     * call, which the platform treats as updating the existing one.
     */
    public void showNotification(int progress) {
        shownProgress = progress;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.update_now), NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true)
                .build());
    }

    private void download() {
        File file = new File(ApkIntents.getApkPath(url));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // -1 when the server sends no length; progress then stays 0 while bytesRead still
            // grows.
            long contentLength = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long bytesRead = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after a read, so a cancel takes effect at the next chunk and that
                    // chunk is not written.
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    bytesRead += n;
                    listener.onProgress(bytesRead, contentLength);
                    // Computed in long to avoid overflow: 3,000,000 of 12,000,000 bytes gives 25.
                    int progress = contentLength > 0 ? (int) (100 * bytesRead / contentLength) : 0;
                    if (inBackground && progress != shownProgress) {
                        showNotification(progress);
                    }
                }
            }
            // A cancelled download deletes its partial file and sends the listener no callback.
            if (cancelled) {
                file.delete();
            } else {
                listener.onComplete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed read or write the partial file is removed before the listener hears of
            // the failure.
            file.delete();
            listener.onFailure();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    }
}
