package unnamed;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.welnera.musicplayer.api.SettingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For the online tests: opens the online switch the way the app does, and waits on the main looper. */
public final class OnlineFixture {

    /** Stores the settings the app would have received and lets SettingService apply them in Vietnam. */
    public static void applySettings(boolean enableApi, String apiKey) {
        AppSettings settings = AppSettings.load();
        settings.enableApi = enableApi;
        settings.app.apiKey = apiKey;
        AppSettings.save(settings);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("vn");
        Robolectric.buildService(SettingService.class).create().startCommand(0, 1);
        assertEquals(enableApi, FeatureFlags.enabled);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
