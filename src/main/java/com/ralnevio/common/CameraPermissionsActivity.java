/*
 * Decides how to forward to a target activity and, when needed, first asks the user for one
 * runtime permission. onCreate builds a forward Intent from the launching extras through
 * buildForwardIntent. If neither of two system features is present, it starts that Intent at once
 * with an extra set to false. Otherwise it starts the Intent directly when the permission is
 * already granted, or requests the permission under code 1100. onRequestPermissionsResult rebuilds
 * the same Intent, marks a denial with a false extra, starts it and finishes. Every lifecycle and
 * touch callback reports to ActivityMonitor before calling the superclass.
 */
package com.ralnevio.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import logging.Logger;

import monitor.ActivityMonitor;

import app.strings.StringTable;

/**
 * This Activity is used to request camera permissions.
 * <ul>
 * <li>{@link #onCreate(Bundle)} - checks whether the Custom Camera Activity can be run</li>
 * <li>{@link #onRequestPermissionsResult(int, String[], int[])} - handling permission request result</li>
 * </ul>
 *
 */
public class CameraPermissionsActivity extends Activity {

    /**
     * Copies the target class and extras of the launching Intent into a new Intent, and returns
     * null when the launching Intent has no extras. Only Boolean, Integer, Parcelable and String
     * values are copied, so other extras, such as a long or a String array, are dropped. The Class
     * extra that names the target is not one of these types, so it is not copied either.
     */
    public final Intent buildForwardIntent() {
        Intent forwardIntent = null;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Class<?> classType = (Class<?>) bundle.getSerializable(StringTable.get(37185));
            forwardIntent = new Intent(this, classType);
            // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the target already in the task is
            // brought forward and the activities above it are closed.
            forwardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof Boolean) {
                    forwardIntent.putExtra(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    forwardIntent.putExtra(key, (Integer) value);
                } else if (value instanceof Parcelable) {
                    forwardIntent.putExtra(key, (Parcelable) value);
                } else if (value instanceof String) {
                    forwardIntent.putExtra(key, (String) value);
                }
            }
        }

        return forwardIntent;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        ActivityMonitor.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        ActivityMonitor.onConfigurationChanged(this);
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override passes a numeric event code to ActivityMonitor before delegating
        // to the superclass.
        ActivityMonitor.onLifecycleEvent(this, 0);
        super.onCreate(savedInstanceState);

        Intent forwardIntent = buildForwardIntent();
        // With no extras there is no target to start, so the screen only closes.
        if (forwardIntent == null) {
            finish();
            return;
        }

        PackageManager packageManager = this.getApplicationContext().getPackageManager();
        // When the device has neither feature, the target is started without a permission request,
        // carrying an extra set to false.
        if (!packageManager.hasSystemFeature(StringTable.get(37186))
                && !packageManager.hasSystemFeature(StringTable.get(37187))) {
            forwardIntent.putExtra(StringTable.get(37188), false);
            startActivity(forwardIntent);
            finish();
        } else {
            String permission = StringTable.get(37189);
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                Logger.info(StringTable.get(37190));
                // The answer arrives in onRequestPermissionsResult under the same code 1100, and
                // this activity stays open until then.
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1100);
            } else {
                Logger.info(StringTable.get(37191));
                startActivity(forwardIntent);
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        ActivityMonitor.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        ActivityMonitor.onLifecycleEvent(this, 3);
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored, so the activity stays open.
        if (requestCode == 1100) {
            Intent forwardIntent = buildForwardIntent();
            // With no launching extras, the fallback is an empty Intent that names no target
            // class.
            if (forwardIntent == null)
                forwardIntent = new Intent();

            // An empty result array counts as a denial, just like a first entry that is not
            // granted. Only the first entry is checked because only one permission was requested,
            // and nothing is added when it is granted.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                forwardIntent.putExtra(StringTable.get(37192), false);
            }
            startActivity(forwardIntent);
            finish();
        }
    }

    @Override
    public final void onRestart() {
        ActivityMonitor.onLifecycleEvent(this, 5);
        super.onRestart();
    }

    @Override
    public final void onResume() {
        ActivityMonitor.onResume(this);
        super.onResume();
    }

    @Override
    public final void onStart() {
        ActivityMonitor.onLifecycleEvent(this, 1);
        super.onStart();
    }

    @Override
    public final void onStop() {
        ActivityMonitor.onLifecycleEvent(this, 4);
        super.onStop();
    }

}
