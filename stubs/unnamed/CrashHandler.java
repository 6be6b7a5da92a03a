/* Stand-in for the crash utilities' installer: makes the given handler the process's uncaught-exception handler. */
package unnamed;

import android.app.Application;

public final class CrashHandler {

    public static void install(Application app, Thread.UncaughtExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
