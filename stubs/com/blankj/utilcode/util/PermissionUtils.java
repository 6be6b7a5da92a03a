/*
 * Stand-in for blankj's PermissionUtils (com.blankj:utilcode; the served 1.30.7 is AndroidX-only): checks
 * with ContextCompat.checkSelfPermission and asks through a bare PermissionActivity that calls
 * ActivityCompat.requestPermissions and reports to the SimpleCallback.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public final class PermissionUtils {

    private static PermissionUtils pending;

    private final String[] permissions;
    private SimpleCallback callback;
    private ThemeCallback themeCallback;

    private PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the names exactly as given, while the blankj class expands permission groups and keeps
     * only permissions declared in the manifest.
     */
    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionUtils theme(ThemeCallback themeCallback) {
        this.themeCallback = themeCallback;
        return this;
    }

    public void request() {
        if (isGranted(permissions)) {
            if (callback != null) callback.onGranted();
            return;
        }
        pending = this;
        Context context = Utils.getApp();
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void onResult() {
        if (callback == null) return;
        if (isGranted(permissions)) callback.onGranted();
        else callback.onDenied();
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface ThemeCallback {
        void onActivityCreate(Activity activity);
    }

    /** Asks for the pending request's permissions and finishes with the answer. */
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            PermissionUtils request = pending;
            if (request != null && request.themeCallback != null) request.themeCallback.onActivityCreate(this);
            super.onCreate(savedInstanceState);
            if (request == null) {
                finish();
                return;
            }
            ActivityCompat.requestPermissions(this, request.permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils request = pending;
            pending = null;
            if (request != null) request.onResult();
            finish();
        }
    }
}
