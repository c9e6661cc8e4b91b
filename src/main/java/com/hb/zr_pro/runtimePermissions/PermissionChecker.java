/*
 * Reports whether runtime permissions are missing: needsPermissions returns true at the first
 * permission not granted, and false when all are granted or when no permission is passed.
 */
package com.hb.zr_pro.runtimePermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells whether any of the given runtime permissions is still denied.
 */
public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        // The application context is kept, so holding this checker does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public boolean needsPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
