/* Stand-in for the blankj utilities' ToastUtils (not served for the support library): a short Toast on the main thread. */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    public static void show(int resId) {
        show(AppContext.get().getString(resId));
    }

    public static void show(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show());
    }
}
