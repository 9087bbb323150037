package com.peltara.metronclient.telemetryhasher

import com.squareup.wire.Message
import permissions.DevicePermissions

/**
 * Responsible for computing the hash of all telemetry objects of type DevicePermissions.
 * DevicePermissions telemetry object has one field that we are interested in
 * 1) changes (list of changes)
 *
 * DevicePermissions also has a field call timestamp that we need to exclude from the computation.
 *
 */
class DevicePermissionsHasher : BaseTelemetryHasher<DevicePermissions>() {
    override fun getGenericParamType(): Class<out Message<DevicePermissions, DevicePermissions.Builder>> {
        return DevicePermissions::class.java
    }

    override fun isCustomImplFor(telemetryClass: Class<out Message<*, *>>): Boolean {
        return DevicePermissions::class.java == telemetryClass
    }

    /**
     * Only changes is copied and timestamp is set to a fixed value, so two events with equal
     * changes hash the same whenever they were sent.
     */
    override fun computeCustomHashCode(telemetry: DevicePermissions): Int {
        val devicePermissionsBuilder = DevicePermissions.Builder()
        devicePermissionsBuilder.changes = telemetry.changes
        devicePermissionsBuilder.timestamp = ""
        return computeHashCode(devicePermissionsBuilder.build())
    }
}
