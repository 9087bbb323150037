/*
 * Kinds of device setting; each one selects a field in DeviceSettingsUpdate.
 */
package com.peltara.devicesettingsupdatesendercore.internal

enum class DeviceSettingType {
    PCP,
    DEVICE_ADMIN
}
