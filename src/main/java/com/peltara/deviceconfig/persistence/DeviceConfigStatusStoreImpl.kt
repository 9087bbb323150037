/*
 * Tracks device config status in shared preferences: whether a config has been downloaded and when
 * it was last fetched. setDeviceConfigUpdated writes a flag and the current time.
 * resetDeviceConfigStore removes one stored entry, clears a preferences file through
 * DeviceConfigStoreHelper, and then resets the in-memory data of every device config registered
 * with DeviceConfigComponent.
 */
package com.peltara.deviceconfig.persistence

import android.content.Context
import android.content.SharedPreferences
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.DeviceConfigComponent
import com.peltara.deviceconfig.DeviceConfigStatusStore
import android.preference.PreferenceManager
import app.strings.NativeCore

internal class DeviceConfigStatusStoreImpl(
    private val context: Context,
    private val defaultSharedPreferences: SharedPreferences
) : DeviceConfigStatusStore {

    /**
     * Used when no preferences are supplied; falls back to the app's default shared preferences.
     */
    constructor(context: Context) : this(
        context,
        PreferenceManager.getDefaultSharedPreferences(context)
    )

    /**
     * Stays false until the flag has been written.
     */
    override fun hasDownloadedDeviceConfig(): Boolean =
        defaultSharedPreferences.getBoolean(
            "device_config_updated", false
        )

    /**
     * Returns 0 when no timestamp is stored.
     */
    override fun getLastFetchTimestamp(): Long {
        return defaultSharedPreferences.getLong(
            NativeCore.decode(1074209281), 0
        )
    }

    /**
     * Resets the in-memory state of every registered device config.
     */
    fun clearDeviceConfigCache() {
        Components.from(
            DeviceConfigComponent::class.java
        ).deviceConfigs().forEach { deviceConfig ->
            deviceConfig.resetCachedData()
            deviceConfig.clearConfigOnFailure()
        }
    }

    override fun resetDeviceConfigStore() {
        defaultSharedPreferences.
            edit()
            .remove(NativeCore.decode(1804101702))
            .apply()

        DeviceConfigDataStore.DeviceConfigStoreHelper.clearPreferences(context)
        // Runs after stored values are removed, so each registered config also drops its cached
        // data.
        clearDeviceConfigCache()
    }

    fun setDeviceConfigUpdated() {
        defaultSharedPreferences.edit().putBoolean(
            NativeCore.decode(1597925390),
            true
        ).apply()

        // A second, separate edit; each apply writes asynchronously.
        defaultSharedPreferences.edit().putLong(
            NativeCore.decode(1718288011),
            System.currentTimeMillis()
        ).apply()
    }

    companion object
}
