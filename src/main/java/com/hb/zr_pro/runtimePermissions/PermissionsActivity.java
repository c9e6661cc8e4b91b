/*
 * A caller starts this screen through startForResult with the permissions to request. onCreate
 * finishes at once with RESULT_OK when none of them is still denied; otherwise it asks the system,
 * and onRequestPermissionsResult turns the answer into RESULT_OK or PERMISSIONS_DENIED. The caller
 * reads that code in its own onActivityResult under the request code it passed.
 */
package com.hb.zr_pro.runtimePermissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Asks for the permissions it is started with and answers RESULT_OK when all are granted, PERMISSIONS_DENIED when one is denied.
 */
public class PermissionsActivity extends AppCompatActivity {
    /**
     * RESULT_FIRST_USER is the first result code left for app use, so this value cannot be
     * confused with RESULT_OK or RESULT_CANCELED.
     */
    public static final int PERMISSIONS_DENIED = RESULT_FIRST_USER;
    private static final String EXTRA_PERMISSIONS = "extra_permissions";
    /**
     * Used only for this screen's own permission request. It is separate from the caller's
     * requestCode, which comes back through the activity result.
     */
    private static final int REQUEST_CODE = 0;

    public static void startForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing extra counts as nothing to ask, so the caller gets RESULT_OK.
        if (permissions == null || !new PermissionChecker(this).needsPermissions(permissions)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied entry is enough for PERMISSIONS_DENIED. An empty grantResults array skips the
        // loop and ends with RESULT_OK, and requestCode is not checked.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                setResult(PERMISSIONS_DENIED);
                finish();
                return;
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
