/*
 * Static checks of location settings and runtime permissions for an activity.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import app.strings.NativeCore;
import app.util.ViewFinder;

public final class LocationHelper {
    public static boolean isLocationEnabled(Activity activity) {
        if (activity == null) {
            return false;
        }
        // The service name comes from NativeCore. A device without the service counts as enabled,
        // while a null activity counts as disabled.
        final LocationManager locationManager = (LocationManager)activity.getSystemService(NativeCore.getString(439981812));
        if (locationManager == null) {
            return true;
        }
        boolean firstProviderEnabled = false;
        // Each provider is checked on its own, and a thrown exception counts as disabled, so one
        // failing lookup cannot hide the other; either provider being on is enough.
        try {
            firstProviderEnabled = locationManager.isProviderEnabled(NativeCore.getString(1010980444));
        }
        catch (Exception ignored) {}
        boolean secondProviderEnabled = false;
        try {
            secondProviderEnabled = locationManager.isProviderEnabled(NativeCore.getString(1930677331));
        }
        catch (Exception ignored) {}
        boolean enabled = false;
        if (firstProviderEnabled || secondProviderEnabled) {
            enabled = true;
        }
        return enabled;
    }

    public static boolean isPermissionMissing(final Activity activity, final String permission) {
        // True when the permission is denied and no rationale is due, or whenever
        // ViewFinder.isAllowed returns false for it, whatever the grant state.
        return (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) || !ViewFinder.isAllowed(activity, permission);
    }
}
