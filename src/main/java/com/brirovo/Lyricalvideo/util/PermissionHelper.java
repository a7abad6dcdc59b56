/*
 * Static helpers for the two external storage permissions: one checks whether both are granted,
 * and the other forwards a request to ActivityCompat.
 */
package com.brirovo.Lyricalvideo.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Checks and asks for the storage permissions that reading and writing creations need. */
public class PermissionHelper {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** True only when both storage permissions are granted. */
    public static boolean hasPermissions(Context context) {
        for (String permission : STORAGE_PERMISSIONS) {
            // The first permission not granted ends the loop with false, so both must pass for
            // true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The answer comes back to the activity's onRequestPermissionsResult under requestCode. */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // The permissions asked for are the caller's arguments, not STORAGE_PERMISSIONS, and the
        // result arrives asynchronously.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
