/*
 * Contract for a monitored permission group: toggle monitoring, record per-key grant state, and
 * report changes and overall grant.
 */
package com.peltara.devicepermissionssendercore

interface PoliciedPermissionsGroup {
    fun hasPermissionsGroupStateChanged(): Boolean
    fun startMonitoring()
    fun stopMonitoring()
    fun setPermissionGroupState(permissionKey: String, isGranted: Boolean)
    fun permissionKey(): String
    fun isPermissionsGroupGranted(): Boolean?

}
