package com.peltara.devicesettingsupdatesendercore

import com.peltara.devicesettingsupdatesendercore.internal.DeviceSetting

interface DeviceSettingsUpdateTelemetrySender {

    /**
     * Send device setting update to metron
     */
    fun send(deviceSetting: DeviceSetting)
}
