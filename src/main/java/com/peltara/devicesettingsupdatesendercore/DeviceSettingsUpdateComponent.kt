/*
 * Component exposing the device-settings telemetry sender and prefs; either provider may return
 * null.
 */
package com.peltara.devicesettingsupdatesendercore

import com.peltara.commonplatform.AndroidComponent

interface DeviceSettingsUpdateComponent : AndroidComponent {

    fun provideDeviceSettingsUpdateTelemetrySender(): DeviceSettingsUpdateTelemetrySender?
    fun provideDeviceSettingsUpdatePrefs(): DeviceSettingsUpdatePrefs?
}
