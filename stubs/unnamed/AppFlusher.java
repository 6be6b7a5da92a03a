/* Stand-in for the crash utilities' flush before the process is killed: writes out what the standard streams hold. */
package unnamed;

public final class AppFlusher {

    public static void flush() {
        System.out.flush();
        System.err.flush();
    }
}
