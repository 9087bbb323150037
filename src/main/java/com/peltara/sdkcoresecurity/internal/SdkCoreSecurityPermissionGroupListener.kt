/*
 * Callback for a change in a permission group's granted state, where the group is identified by
 * its key.
 */
package com.peltara.sdkcoresecurity.internal

interface SdkCoreSecurityPermissionGroupListener {

    fun onGroupStateChanged(permissionGroupKey: String, granted: Boolean)
}
