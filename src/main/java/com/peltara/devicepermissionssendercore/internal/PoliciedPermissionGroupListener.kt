/*
 * Callback that the notifier calls with a group's key and its new, non-null grant state.
 */
package com.peltara.devicepermissionssendercore.internal

public fun interface PoliciedPermissionGroupListener {
    fun onGroupStateChanged(permissionGroupKey: String, granted: Boolean)
}
