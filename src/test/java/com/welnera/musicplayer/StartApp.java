package com.welnera.musicplayer;

import android.content.Intent;

import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AppSettings;
import unnamed.FeatureFlags;
import unnamed.PreferenceStore;

/**
 * The program's start under the host (Robolectric): boots the application from the manifest, runs the
 * services it starts and prints what it loaded. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Apploader app = (Apploader) RuntimeEnvironment.getApplication();
        Intent service;
        while ((service = Shadows.shadowOf(app).getNextStartedService()) != null) {
            System.out.println("started service " + service.getComponent().getClassName());
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                    .create().startCommand(0, 1);
        }
        Shadows.shadowOf(app.getMainLooper()).idle();
        System.out.println("settings: " + new GsonBuilder().setPrettyPrinting().create().toJson(AppSettings.load()));
        System.out.println("online switch (FeatureFlags.enabled): " + FeatureFlags.enabled
                + ", COUNTRY: " + PreferenceStore.getInstance().getBoolean("COUNTRY"));
        System.out.println("crash counter: " + PreferenceStore.getInstance().getInt("number_crash"));
    }
}
