/*
 * Thin wrappers over the androidx permission helpers: one reports whether a permission is already
 * granted, the other starts the system request, whose result comes back to the activity's
 * onRequestPermissionsResult with the given request code.
 */
package com.example.localapponline.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class MarshmallowPermissions {
    private MarshmallowPermissions() {
    }

    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
