/*
 * Exercises the application's start-up, its default settings, the settings service's country and
 * online rules, and the crash handler under Robolectric. The first test reads the application
 * Robolectric built from the manifest, so its onCreate has already run once before any assertion.
 * Later steps call onCreate again to watch the crash counter reset. Settings persist through
 * AppSettings and SPUtils across calls, so each test writes the values it depends on before
 * asserting.
 */
package com.welnera.musicplayer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.welnera.musicplayer.api.SettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.EventType;
import unnamed.FeatureFlags;
import unnamed.MessageEvent;
import com.blankj.utilcode.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApploaderTest {

    /**
     * Filled by onEvent only while settingServiceAppliesCountryRuleAndOnlineSwitch has this
     * instance registered, so it stays empty in the other tests.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    /**
     * POST mode delivers on the posting thread, so events posted during a service run are in the
     * list once runSettingService returns.
     */
    @Subscriber(mode = ThreadMode.POST)
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    @Test
    public void applicationStartsWithDefaultSettingsAndStartsSettingService() {
        Apploader app = (Apploader) RuntimeEnvironment.getApplication();
        assertNotNull(Apploader.mainHandler);
        assertFalse(FeatureFlags.enabled);
        // The shadow records the service that onCreate started without running it, and the test
        // expects it to be SettingService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SettingService.class.getName(), started.getComponent().getClassName());

        // Setting the counter to 5 and calling onCreate again checks that start-up resets it to 0
        // whatever value it held before.
        SPUtils.getInstance().putInt("number_crash", 5);
        app.onCreate();
        assertEquals(0, SPUtils.getInstance().getInt("number_crash"));
    }

    @Test
    public void defaultSettingsMapEverySectionAndRoundTrip() {
        AppSettings settings = AppSettings.load();
        assertEquals(2, settings.menu.size());
        assertEquals("0", settings.menu.get(0).items.get(0).id);
        assertEquals(4, settings.ads.numClick);
        assertEquals(3, settings.ads.type.bannerType);
        assertEquals(3, settings.ads.type.params.click);
        assertEquals(2, settings.ads.replace.bannerType);
        assertEquals("", settings.ads.ids.admob.popupId);
        // The default country filter is a pattern matching only the code VN, which the service
        // test depends on.
        assertEquals("^(VN)$", settings.app.filterCountry);
        assertFalse(settings.enableApi);

        // Saving and reloading shows the changed fields survive the round trip; fromJson with only
        // timeAfterBuild shows a partial document still yields settings.
        settings.enableApi = true;
        settings.app.apiKey = "key";
        AppSettings.save(settings);
        AppSettings loaded = AppSettings.load();
        assertTrue(loaded.enableApi);
        assertEquals("key", loaded.app.apiKey);
        assertEquals(10, AppSettings.fromJson("{\"timeAfterBuild\":10}").timeAfterBuild);
    }

    @Test
    public void settingServiceAppliesCountryRuleAndOnlineSwitch() {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Registration must come before the first service run, and the finally block unregisters
        // so a failed assertion cannot leave this instance subscribed.
        EventBus.getDefault().register(this);
        try {
            // A "us" SIM fails the VN filter, so COUNTRY and the online switch stay off, while the
            // run still posts a REFRESH event.
            shadowOf(telephony).setSimCountryIso("us");
            runSettingService();
            assertFalse(SPUtils.getInstance().getBoolean("COUNTRY"));
            assertFalse(FeatureFlags.enabled);
            assertEquals(EventType.REFRESH, events.get(0).type);

            shadowOf(telephony).setSimCountryIso("vn");
            runSettingService();
            assertTrue(SPUtils.getInstance().getBoolean("COUNTRY"));
            assertFalse("enableApi is off in the defaults", FeatureFlags.enabled);

            AppSettings settings = AppSettings.load();
            settings.enableApi = true;
            AppSettings.save(settings);
            runSettingService();
            assertTrue(FeatureFlags.enabled);

            // 24 * 365 * 20 = 175200 pushes the required wait after the build far enough that the
            // switch turns off again despite enableApi and the VN SIM.
            settings.timeAfterBuild = 24 * 365 * 20;
            AppSettings.save(settings);
            runSettingService();
            assertFalse("too soon after the build", FeatureFlags.enabled);
            // Four service runs leave four events, one per run.
            assertEquals(4, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void uncaughtThrowableIsReportedAndHandedOn() {
        // Starting at 3 makes this crash the fourth, so the counter ends at 4, which by the
        // assertion message is past the restart limit.
        SPUtils.getInstance().putInt("number_crash", 3);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Calls the handler the application installed directly instead of throwing, so the test
        // thread survives; the handler is expected to post one notification.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("no restart past three", 4, SPUtils.getInstance().getInt("number_crash"));
        ((Apploader) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("the next launch restores the restarts", 0, SPUtils.getInstance().getInt("number_crash"));
    }

    /**
     * Builds a new SettingService on every call, runs create and startCommand with flags 0 and
     * start id 1, then drains the main looper so work and events the service posted finish before
     * the caller asserts.
     */
    private void runSettingService() {
        Robolectric.buildService(SettingService.class).create().startCommand(0, 1);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
