/*
 * Checks the ad fallback chains and the routing of interstitials through MyAdsActivity and
 * SettingService under Robolectric. Before each test the AdManager singletons are cleared so every
 * test builds fresh managers. interstitialFallback saves the replacement interstitial type the
 * chains end at. settle runs the callbacks the ad code posts one by one and requires the queue to
 * empty, proving a chain stops.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.Banner;
import com.welnera.musicplayer.Activity.SearchLibraryActivity;
import com.welnera.musicplayer.api.MyAdsActivity;
import com.welnera.musicplayer.api.SettingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSingletons() {
        // Nulling each instance forces getInstance calls in this test to build new managers
        // instead of reusing ones from an earlier test.
        AdManager.instance = null;
        AdManager.ApiInterstitial.instance = null;
        AdManager.FacebookInterstitial.instance = null;
        AdManager.StartAppInterstitial.instance = null;
    }

    // Runs the SDK callbacks (each fallback posts one); the chain must stop.
    private static void settle() {
        ShadowLooper looper = shadowOf(getMainLooper());
        // Nine tasks bound the chain; if fallbacks kept posting, the looper would still be busy
        // and the assertion fails.
        for (int i = 0; i < 9 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue(looper.isIdle());
    }

    private void interstitialFallback(int type) {
        AppSettings settings = AppSettings.load();
        settings.ads.replace.interstitialType = type;
        AppSettings.save(settings);
    }

    /**
     * Requires the next started activity to be MyAdsActivity and returns its network extra, 0 when
     * absent.
     */
    private int nextAdsExtra() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAdsActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("extra_intent_param", 0);
    }

    @Test
    public void everyBannerTypeFallsBackToStartAppWhichStopsAtItself() {
        // Types 1 through 7 each end, after settling, with a StartApp Banner as the container's
        // first child.
        for (int type = 1; type <= 7; type++) {
            LinearLayout container = new LinearLayout(app);
            AdManager.getInstance(app).showBannerByType(container, type, false);
            settle();
            assertTrue(container.getChildAt(0) instanceof Banner);
        }
    }

    @Test
    public void closingAClosableBannerHidesItsContainer() {
        LinearLayout container = new LinearLayout(app);
        AdManager.getInstance(app).showBannerByType(container, 3, true);
        // With closable set, child 1 is the close control, and clicking it hides the whole
        // container.
        container.getChildAt(1).performClick();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void myAdsActivityShowsItsNetworksInterstitialAndFinishes() {
        interstitialFallback(3);
        // Extras 1 and 4 finish and hand on to type 3 through a new MyAdsActivity; extra 3 is the
        // fallback itself and starts nothing.
        for (int extra : new int[]{1, 3, 4}) {
            Intent intent = new Intent(app, MyAdsActivity.class).putExtra("extra_intent_param", extra);
            assertTrue(Robolectric.buildActivity(MyAdsActivity.class, intent).setup().get().isFinishing());
            settle();
            if (extra == 3) assertNull(shadowOf(app).getNextStartedActivity());
            else assertEquals(3, nextAdsExtra());
        }
    }

    @Test
    public void aClosedScreenIsNotUsedToShowLaterAds() {
        interstitialFallback(3);
        // A destroyed SearchLibraryActivity is left behind, and the service call must still route
        // through MyAdsActivity with extra 4.
        Robolectric.buildActivity(SearchLibraryActivity.class).setup().pause().stop().destroy();
        SettingService.start(app, 8, true);
        assertEquals(4, nextAdsExtra());
    }

    @Test
    public void settingServiceShowsTheInterstitialNowOrThroughMyAdsActivity() {
        interstitialFallback(3);
        // With false the service starts MyAdsActivity for network 1 directly; with true, and for
        // type 5, the posted callbacks settle into the type 3 fallback.
        SettingService.start(app, 1, false);
        assertEquals(1, nextAdsExtra());
        SettingService.start(app, 1, true);
        settle();
        assertEquals(3, nextAdsExtra());
        SettingService.start(app, 5, false);
        settle();
        assertEquals(3, nextAdsExtra());
    }
}
