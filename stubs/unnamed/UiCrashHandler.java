/* Stand-in for the crash utilities' handler: hands an uncaught throwable to the CrashCallbacks listener. */
package unnamed;

public class UiCrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CrashCallbacks.dispatch(throwable);
    }
}
