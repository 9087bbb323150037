/*
 * Contract to start and stop app-ops monitoring of device permissions.
 */
package com.peltara.devicepermissionssendercore.internal

interface DevicePermissionsObserver {

    fun startAppOpsMonitoring()

    fun stopAppOpsMonitoring()

}
