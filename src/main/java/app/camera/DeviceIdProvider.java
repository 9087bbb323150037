/*
 * Gives each installation a stable id. The first call reads a secure setting named by
 * NativeCore.d, turns it into a name-based UUID and stores it in the default shared preferences;
 * later calls return the stored value.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.UUID;

import app.strings.NativeCore;

public final class DeviceIdProvider {

    // Returns the stored id, or derives one from a secure setting and stores it.
    public static String getDeviceId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = NativeCore.d(218203378);
        String storedId = preferences.getString(key, null);
        if (storedId != null) return storedId;

        // If the setting is absent this is null, and the getBytes call below then throws
        // NullPointerException.
        String secureSetting = Settings.Secure.getString(context.getContentResolver(), NativeCore.d(428391869));
        // nameUUIDFromBytes hashes the bytes (platform default charset), so the same setting
        // always yields the same id.
        storedId = UUID.nameUUIDFromBytes(secureSetting.getBytes()).toString();
        // apply writes asynchronously, but the value is returned immediately.
        preferences.edit().putString(key, storedId).apply();
        return storedId;
    }
}
