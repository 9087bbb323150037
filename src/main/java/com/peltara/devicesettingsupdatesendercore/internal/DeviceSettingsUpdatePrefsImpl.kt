/*
 * Keeps, for each setting type, the hash of the last value sent, so the telemetry sender can skip
 * repeats. Entries are keyed by the enum name, so each type has a single slot that every save
 * overwrites.
 */
package com.peltara.devicesettingsupdatesendercore.internal

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.util.SharedPrefsSource
import com.peltara.commonplatform.Components
import com.peltara.devicesettingsupdatesendercore.DeviceSettingsUpdatePrefs
import app.strings.NativeCore

internal class DeviceSettingsUpdatePrefsImpl constructor(
    private val prefs: SharedPrefsSource
) : DeviceSettingsUpdatePrefs {

    /**
     * Builds the prefs from the shared Android context, so AndroidCommonsComponent must be
     * available when this runs.
     */
    constructor() : this(
        SharedPrefsSource(Components.from(AndroidCommonsComponent::class.java).context(), NativeCore.d(940510552))
    )

    override fun clearPrefs() {
        // apply() writes asynchronously. After clearing, the next lookup returns -1 for every
        // type.
        prefs.sharedPrefsEditor.clear().apply()
    }

    /**
     * Returns -1 when no hash has been saved for this type.
     */
    internal fun getHashForLastSentValue(deviceSetting: DeviceSetting) = prefs.sharedPrefs.getInt(deviceSetting.type.name, -1)

    fun hasSettingChanged(deviceSetting: DeviceSetting): Boolean {
        return getHashForLastSentValue(deviceSetting) != deviceSetting.value.hashCode()
    }

    fun saveHashForLastSentValue(deviceSetting: DeviceSetting) {
        prefs.sharedPrefsEditor.putInt(deviceSetting.type.name, deviceSetting.value.hashCode()).apply()
    }

    companion object {
        @JvmField
        val DEVICE_SETTINGS_UPDATE_PREFS_NAME: String? = null

        init {
            NativeCore.a(DeviceSettingsUpdatePrefsImpl::class.java, 616)
        }
    }
}
