/* Stand-in for the crash utilities' callback registry: the one listener that gets each uncaught throwable. */
package unnamed;

public final class CrashCallbacks {

    public interface Listener {
        void onCrash(Throwable throwable);
    }

    private static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    static void dispatch(Throwable throwable) {
        if (listener != null) {
            listener.onCrash(throwable);
        }
    }
}
