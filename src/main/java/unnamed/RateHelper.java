package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/** Counts launches and days since the first one; the rate prompt shows once both reach their minimum. */
public class RateHelper {

    private static final String KEY_FIRST_LAUNCH = "rate_first_launch";
    private static final String KEY_LAUNCHES = "rate_launches";
    static final String KEY_DONE = "rate_done";

    public static void recordLaunch(Context context) {
        SPUtils store = SPUtils.getInstance();
        if (store.getLong(KEY_FIRST_LAUNCH) == 0L) {
            store.put(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        store.putInt(KEY_LAUNCHES, store.getInt(KEY_LAUNCHES) + 1);
    }

    public static boolean shouldShowRate(Context context, int minDays, int minLaunches) {
        SPUtils store = SPUtils.getInstance();
        long days = (System.currentTimeMillis() - store.getLong(KEY_FIRST_LAUNCH)) / (24 * 3600 * 1000L);
        return !store.getBoolean(KEY_DONE) && days >= minDays && store.getInt(KEY_LAUNCHES) >= minLaunches;
    }

    /** After the user rated or gave feedback the prompt is not shown again. */
    public static void setDone() {
        SPUtils.getInstance().put(KEY_DONE, true);
    }
}
