/*
 * Stand-in for the crash reporter: once started, an uncaught throwable is reported (in Notification mode as a
 * notification naming it) and then handed on to the handler that was installed before.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public final class ErrorTracker {

    public enum ReportMode { Notification, Silent }

    private static final String CHANNEL = "errors";
    private final Context context;
    private ReportMode mode = ReportMode.Silent;
    private boolean enabled;

    private ErrorTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ErrorTracker with(Context context) {
        return new ErrorTracker(context);
    }

    public ErrorTracker setReportMode(ReportMode mode) {
        this.mode = mode;
        return this;
    }

    public ErrorTracker setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void start() {
        if (!enabled) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (mode == ReportMode.Notification) {
                notify(throwable);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    private void notify(Throwable throwable) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Errors", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(CHANNEL.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(String.valueOf(throwable))
                .build());
    }
}
