/*
 * Keeps network security statistics in one private shared preferences file, which is read and
 * written both directly and through a secure wrapper over the same file. The constructor reads the
 * stored datastore version, defaulting to 1, and runs the upgrade at once, so old data is migrated
 * before any caller uses a new instance. Version 2 moves the last probed network name out of plain
 * storage and into the secure wrapper. Probing counters are plain longs, keyed by a prefix plus
 * the trigger number.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.androidcrypt.utils.ObfuscationUtils;
import com.peltara.commonclient.preferences.UpgradeableStore;
import com.peltara.commonclient.utils.SecureSharedPreferences;
import com.peltara.javacommons.Clock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public final class NetworkSecurityStatsStore implements UpgradeableStore {
    public static final Logger logger = LoggerFactory.getLogger(NetworkSecurityStatsStore.class);

    private static final String PREF_FILE_NAME = "network-security_stats";
    private static final String PREFS_PROBED_COUNT_PREFIX = "cp_probing_count_by_trigger";
    private static final String PREFS_KEY_LAST_PROBED_NETWORK_NAME = "last_probed_network_name";

    private static final String PREFS_KEY_VERSION = "shared_preference_datastore_version";
    private static final int NEW_DATASTORE_VERSION = 2;
    private static final int UNKNOWN_DATASTORE_VERSION = 1;

    public final SharedPreferences preferences;
    public final SecureSharedPreferences securePreferences;
    public final Clock clock;

    /**
     * Both preference handles open the same file name, so plain and secured values sit side by
     * side and the migration can read from one and write to the other.
     */
    public NetworkSecurityStatsStore(final Context context) {
        clock = new Clock();
        preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        securePreferences =
                new SecureSharedPreferences(
                        context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE),
                        ObfuscationUtils.getInstance());
        // Initialize and upgrade if needed
        this.upgrade(preferences.getInt(PREFS_KEY_VERSION, UNKNOWN_DATASTORE_VERSION), NEW_DATASTORE_VERSION);
    }

    /**
     * Only triggers 1, 2 and 3 are accepted, and any other value throws NullPointerException. A
     * missing counter counts as 0, so the first call for trigger 2 stores 1 under the prefix
     * followed by _2.
     */
    public void incrementProbingCountByTrigger(int trigger) {
        if (trigger != 1 && trigger != 2 && trigger != 3) {
            throw new NullPointerException();
        }
        String prefCountKey = PREFS_PROBED_COUNT_PREFIX +"_"+ trigger;
        long count = preferences.getLong(prefCountKey, 0) + 1;
        preferences.edit().putLong(prefCountKey, count).apply();
    }

    @Override
    public int getOldVersion() {
        return preferences.getInt(NativeCore.d(607467714), UNKNOWN_DATASTORE_VERSION);
    }

    @Override
    public int getNewVersion() {
        return NEW_DATASTORE_VERSION;
    }

    @Override
    public String getVersionKey() {
        return NativeCore.d(494678650);
    }

    @Override
    public void upgrade(int oldVersion, int newVersion) {
        // Steps up one version at a time. Only the step from below 2 does any work, and only when
        // a non-empty name is stored; it then removes the plain copy and writes version 2 in the
        // same edit.
        while(oldVersion < newVersion) {
            if(oldVersion < 2) {
                // migrate PREFS_KEY_LAST_PROBED_NETWORK_NAME to SecurePrefs
                String existingNetworkName = preferences.getString(PREFS_KEY_LAST_PROBED_NETWORK_NAME, null);
                if(existingNetworkName != null && !existingNetworkName.isEmpty()) {
                    securePreferences.secureValue(PREFS_KEY_LAST_PROBED_NETWORK_NAME, existingNetworkName);
                    preferences.edit().
                            remove(PREFS_KEY_LAST_PROBED_NETWORK_NAME).
                            putInt(PREFS_KEY_VERSION, NEW_DATASTORE_VERSION).
                            apply();
                }
            }
            oldVersion++;
        }
    }
}
