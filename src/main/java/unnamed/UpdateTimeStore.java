/*
 * Stores the time of the last update check as a long in the private preferences "update". Until
 * one is saved, getLastCheckTime returns 0, and apply writes asynchronously.
 */
package unnamed;

import android.content.Context;

public class UpdateTimeStore {

    private static final String PREFS = "update";
    private static final String KEY_LAST_CHECK = "last_check_time";

    public static long getLastCheckTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_LAST_CHECK, 0L);
    }

    public static void saveLastCheckTime(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_CHECK, time).apply();
    }
}
