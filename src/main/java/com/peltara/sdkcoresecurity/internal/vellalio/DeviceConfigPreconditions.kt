/*
 * Lets local detection run only once the device configuration has been downloaded, asking a
 * DeviceConfigStatusStore that is fetched once, at construction, from the component registry.
 */
package com.peltara.sdkcoresecurity.internal.vellalio

import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.DeviceConfigComponent
import com.peltara.deviceconfig.DeviceConfigStatusStore
import com.peltara.threatcore.localdetection.LocalDetectionPreconditions

internal class DeviceConfigPreconditions : LocalDetectionPreconditions {
    private val deviceConfigStatusStore: DeviceConfigStatusStore = Components
        .from(DeviceConfigComponent::class.java)
        .deviceConfigStatusStore()

    override fun arePreconditionsMet(): Boolean =
        deviceConfigStatusStore.hasDownloadedDeviceConfig()
}
