/*
 * Reports whether the device admin flows are enabled. It hands a DeviceConfigDataStore of
 * DeviceAdminDeviceConfigWrapper and a default model to BaseDeviceConfig.
 */
package com.peltara.deviceconfig.model

import app.strings.NativeCore
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore

/**
 * Device config that tells whether the device admin flows are enabled.
 */
class DeviceAdminDeviceConfig : BaseDeviceConfig<DeviceAdminDeviceConfigWrapper> {
    constructor(deviceConfigDataStore: DeviceConfigDataStore<DeviceAdminDeviceConfigWrapper>) : super(
        deviceConfigDataStore,
        NativeCore.d(764975871),
        DEFAULT_MODEL
    )

    /**
     * This constructor needs the AndroidComponent context through Components when it is called.
     */
    constructor(): this(
        DeviceConfigDataStore(NativeCore.d(1329711609),
            DeviceAdminDeviceConfigWrapper::class.java,
            Components.from(AndroidComponent::class.java).context()
        )
    )

    companion object {
        @JvmField
        val KEY: String? = null

        init {
            // Native class setup
            NativeCore.a(DeviceAdminDeviceConfig::class.java, 557)
        }

        // The default wrapper sets enabled to false rather than null, so it reads as disabled.
        val DEFAULT_MODEL = DeviceAdminDeviceConfigWrapper(false)
    }
}
