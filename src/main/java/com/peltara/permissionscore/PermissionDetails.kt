package com.peltara.permissionscore

import android.os.Build

/**
 * Struct to define attributes of a permission request:
 * - permissions string name
 * - Android target SDK min and max version
 * - an optional value to use for the AppOps manager
 *
 */
data class PermissionDetails constructor(
    val permissionName: String,
    val minApiLevel: Int,
    val maxApiLevel: Int,
    val appOpsManagerPermissionName: String? = null) {

    /**
     * The upper bound is the running device's SDK level, so only the minimum limits the request.
     */
    constructor(permissionName: String, minVersion: Int, appOpsManagerPermissionName: String? = null) : this(
        permissionName, minVersion, Build.VERSION.SDK_INT, appOpsManagerPermissionName)

    /**
     * The minimum defaults to Build.VERSION_CODES.M.
     */
    constructor(permissionName: String, appOpsManagerPermissionName: String? = null) :
        this(permissionName, Build.VERSION_CODES.M, appOpsManagerPermissionName)
}
