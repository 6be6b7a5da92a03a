package com.welnera.musicplayer.api;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welnera.musicplayer.Apploader;

import org.simple.eventbus.EventBus;

import java.util.Locale;

import unnamed.AdManager;
import unnamed.ApkIntents;
import unnamed.AppSettings;
import unnamed.EventType;
import unnamed.FeatureFlags;
import unnamed.MessageEvent;
import com.blankj.utilcode.util.SPUtils;

/**
 * Applies the loaded settings: stores whether the device's country matches App.filterCountry under "COUNTRY",
 * computes the online switch again from the same conditions as Apploader and posts REFRESH from the main thread.
 */
public class SettingService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, SettingService.class));
    }

    /** Shows an interstitial of the given ad type, at once or through MyAdsActivity. */
    public static void start(Context context, int adType, boolean isShowAtRun) {
        AdManager.getInstance(context).showInterstitialByType(adType, isShowAtRun);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppSettings properties = AppSettings.load();
        if (properties != null && properties.app != null && properties.app.filterCountry != null) {
            SPUtils.getInstance().put("COUNTRY", deviceCountry().matches(properties.app.filterCountry));
        }
        FeatureFlags.enabled = properties != null
                && ApkIntents.isValid()
                && (System.currentTimeMillis() - 1522217371763L) > properties.timeAfterBuild * 3600 * 1000L
                && SPUtils.getInstance().getBoolean("COUNTRY", false)
                && properties.enableApi;
        Apploader.mainHandler.post(() -> EventBus.getDefault().post(new MessageEvent(EventType.REFRESH)));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** The SIM's country, else the network's, else the locale's, upper case. */
    private String deviceCountry() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(country) && telephony != null) {
            country = telephony.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
