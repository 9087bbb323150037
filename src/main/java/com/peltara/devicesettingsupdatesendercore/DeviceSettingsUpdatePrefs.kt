package com.peltara.devicesettingsupdatesendercore

interface DeviceSettingsUpdatePrefs {

    /**
     * Clear all preferences
     */
    fun clearPrefs()
}
