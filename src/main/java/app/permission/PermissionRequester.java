/*
 * Requests a single runtime permission, but routes to a settings dialog when a stored flag and the
 * activity's rationale state disagree.
 */
package app.permission;

import android.app.AlertDialog;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.util.ViewFinder;
import com.ralnevio.documentreader.api.R;

public final class PermissionRequester {
    public static void requestPermission(FragmentActivity activity, String permission) {
        // When a rationale is due the request goes straight out; otherwise a permission that
        // ViewFinder.isAllowed accepts needs nothing more.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            if (ViewFinder.isAllowed(activity, permission)) {
                return;
            }
            // The preference keyed by the permission name, default false, is compared with the
            // rationale state; a mismatch shows a dialog whose Settings button runs
            // SettingsClickListener instead of requesting.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(permission, false)
                    != activity.shouldShowRequestPermissionRationale(permission)) {
                new AlertDialog.Builder(activity).setMessage(R.string.strBluetoothPermissionRequired).setNegativeButton(R.string.strOK, null).setPositiveButton(R.string.strSettings, new SettingsClickListener(activity)).create().show();
                return;
            }
        }
        // The result comes back under request code 198.
        ActivityCompat.requestPermissions(activity, new String[] { permission }, 198);
    }
}
