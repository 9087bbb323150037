/*
 * Exposes checksums held in a ChecksumsDeviceConfigWrapper. It passes a DeviceConfigDataStore, a
 * key and DEFAULT_MODEL to BaseDeviceConfig, and reads the values back through config.
 */
package com.peltara.deviceconfig.model

import app.strings.NativeCore
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.model.checksum.ChecksumsDeviceConfigWrapper
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore

/**
 * Device config that stores checksums, such as the threat ignore list checksum.
 */
class ChecksumsDeviceConfig : BaseDeviceConfig<ChecksumsDeviceConfigWrapper>
{
    constructor(deviceConfigDataStore: DeviceConfigDataStore<ChecksumsDeviceConfigWrapper>): super(
        deviceConfigDataStore,
        NativeCore.d(1730968440),
        DEFAULT_MODEL
    )

    /**
     * The no-argument constructor builds its data store from the context of the AndroidComponent
     * found through Components, so that component must already be available.
     */
    constructor(): this(
        DeviceConfigDataStore(
            NativeCore.d(1614695844),
            ChecksumsDeviceConfigWrapper::class.java,
            Components.from(AndroidComponent::class.java).context()
        )
    )

    /**
     * DEFAULT_MODEL wraps null, so this is null whenever config is that default.
     */
    val threatIgnoreListChecksum: String?
        get() = config.threatIgnoreList

    companion object {
        @JvmField
        val KEY: String? = null

        init {
            // Native class setup
            NativeCore.a(ChecksumsDeviceConfig::class.java, 569)
        }

        /**
         * Companion initializers run in order of declaration, so NativeCore.a above runs before
         * DEFAULT_MODEL is built.
         */
        val DEFAULT_MODEL = ChecksumsDeviceConfigWrapper(null)
    }
}
