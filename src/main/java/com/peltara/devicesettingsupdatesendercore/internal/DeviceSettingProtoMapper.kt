/*
 * Copies a DeviceSetting into the matching field of a DeviceSettingsUpdate builder. The type
 * chooses the field, and the value must be that field's message class or the cast throws
 * ClassCastException.
 */
package com.peltara.devicesettingsupdatesendercore.internal

import com.peltara.settings.events.DeviceSettingsUpdate
import com.peltara.settings.events.device.DeviceAdminSettings
import com.peltara.settings.events.device.PcpSettings

internal fun DeviceSettingsUpdate.Builder.applyToBuilder(deviceSetting: DeviceSetting) {
    when (deviceSetting.type) {
        DeviceSettingType.PCP -> pcp_settings(deviceSetting.value as PcpSettings)
        DeviceSettingType.DEVICE_ADMIN -> device_admin_settings(deviceSetting.value as DeviceAdminSettings)
    }
}
