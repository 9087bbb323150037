/*
 * Keeps enrollment data in a private SharedPreferences file named "enrollment_shared_prefs", with
 * some values read through a SecureSharedPreferences wrapper built over the same preferences
 * object. The master token is read with readSecuredValue and cached in a static field guarded by a
 * static lock, so every instance shares one cache. isEnrolled is true exactly when that token is
 * non-null. clearEnrollment resets the cache and empties the whole preferences file.
 */
package com.peltara.enrollment.internal;

import app.parcel.StringUtils2;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.androidcommons.LookoutException;
import com.peltara.androidcrypt.utils.ObfuscationUtils;
import com.peltara.commonclient.utils.SecureSharedPreferences;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.EnrollmentDatastore;
import com.peltara.javacommons.util.HashUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Shared prefs-backed datastore for enrollment data
 */
public final class SharedPrefsEnrollmentDatastore implements EnrollmentDatastore {

    public final SharedPreferences preferences;
    public final SecureSharedPreferences securePreferences;
    public final Logger logger = LoggerFactory.getLogger(EnrollmentDatastore.class);
    /**
     * Static, so the lock and the cached token are shared by every instance. Only the master token
     * paths take this lock.
     */
    public static final Object lock = new Object();
    public static String cachedMasterToken = null;

    public SharedPrefsEnrollmentDatastore(Context context) {
        preferences = context.getSharedPreferences("enrollment_shared_prefs", Context.MODE_PRIVATE);
        securePreferences = new SecureSharedPreferences(preferences, new ObfuscationUtils());
    }

    /**
     * Clears current enrollment data from datastore as well as token cache.
     */
    public void clearEnrollment() {
        synchronized (lock) {
            // The key name is produced at runtime by NativeCore.decode.
            final String KEY = NativeCore.decode(515404315);
            // The key is removed from both the plain and the secure view, and the cache is reset,
            // all while holding the lock getMasterToken uses.
            preferences.edit().remove(KEY).apply();
            securePreferences.remove(KEY);
            cachedMasterToken = null;
        }
        // Then every entry in the preferences file is removed, outside the lock, including the
        // device GUID and enrollment type.
        preferences.edit().clear().apply();
    }

    @Override
    public String getMasterToken() {
        synchronized (lock) {
            // Only a non-null token is cached, so while none is stored every call reads storage
            // again.
            if (cachedMasterToken == null) {
                cachedMasterToken = readSecuredValue("secured_master_token");
                return cachedMasterToken;
            }
            return cachedMasterToken;
        }
    }

    /**
     * Provides the device GUID string, if it's present.
     */
    @Override
    public String getDeviceGuid() {
        // Read from plain preferences, not the secure wrapper; null when absent.
        return preferences.getString("device_guid_key", null);
    }

    @Override
    public EnrollmentConfig.EnrollmentType getEnrollmentType() {
        String enumName = preferences.getString("enrollment_type_key", null);
        if (enumName != null) {
            // valueOf throws IllegalArgumentException if the stored name matches no enum constant.
            return EnrollmentConfig.EnrollmentType.valueOf(enumName);
        } else {
            return null;
        }
    }

    @Override
    public String getEnterpriseGuid() {
        return preferences.getString("enterprise_guid", null);
    }

    @Override
    public String getHashedDeviceGuid() {
        final String hashedGuid;
        String deviceGuid = getDeviceGuid();
        // Without a device GUID the hash is null, not a hash of an empty string.
        if (deviceGuid != null) {
            hashedGuid = HashUtils.SHA256OfString(deviceGuid);
        } else {
            hashedGuid = null;
        }
        return hashedGuid;
    }

    @Override
    public boolean isEnrolled() {
        // Loads and caches the master token on first use.
        return getMasterToken() != null;
    }

    /**
     * Provides the personal profile activation code, if it is present.
     * @return The current code, if any
     */
    @Override
    public String getPersonalProfileActivationCode() { return preferences.getString(NativeCore.decode(2033657781), null); }

    /**
     * Return the securely stored activation code.  If it cannot be retrieved, then return null.
     *
     * @return the activation code
     */
    @Override
    public String getActivationCode() {
        String key = NativeCore.decode(2089558105);
        try {
            // A read failure is logged and turned into a null return, the same as an absent code.
            return securePreferences.getString(key);
        } catch (LookoutException e) {
            logger.error(NativeCore.decode(1840312780), key, e.getMessage());
        }
        return null;
    }

    public void storePreference(String key, String value) {
        // Null values are skipped, so passing null never removes an existing entry.
        if (value != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Reads a value from secure storage; a plaintext value found instead is moved into secure storage.
     */
    public String readSecuredValue(String key) {
        String value = null;
        try {
            // A failed secure read is logged and treated as missing, which lets the plaintext
            // fallback below run.
            value = securePreferences.getString(key);
        } catch (LookoutException e) {
            logger.warn("Unable to retrieve secured pref for key: " + key, e.getMessage());
        }
        // After a successful secure read, the plain preferences entry under the same key is
        // removed.
        if (value != null) {
            preferences.edit().remove(key).apply();
        } else {
            // Otherwise the plain value is read and, if non-empty, secured. It is returned as is
            // this time, and a later call that finds the secured copy removes the plain one. An
            // empty string is returned without being secured.
            value = preferences.getString(key, null);
            if (StringUtils2.isNotEmpty(value)) {
                securePreferences.secureValue(key, value);
            }
        }
        return value;
    }

}
