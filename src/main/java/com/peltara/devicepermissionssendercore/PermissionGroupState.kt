/*
 * Immutable value pairing a permission key with a nullable grant flag.
 */
package com.peltara.devicepermissionssendercore

data class PermissionGroupState(
    val permissionKey: String,
    val isPermissionGranted : Boolean?,
)
