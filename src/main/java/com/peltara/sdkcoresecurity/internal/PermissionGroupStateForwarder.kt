/*
 * Forwards each permission group state change, unchanged, to the listener held in
 * SdkCoreSecurityStarter. That listener must be set first, or the non-null assertion throws.
 */
package com.peltara.sdkcoresecurity.internal

import com.peltara.devicepermissionssendercore.internal.PoliciedPermissionGroupListener

internal class PermissionGroupStateForwarder : PoliciedPermissionGroupListener {

    override fun onGroupStateChanged(key: String, granted: Boolean) {
        SdkCoreSecurityStarter.sSdkCoreSecurityPermissionGroupListener!!.onGroupStateChanged(key, granted)
    }
}
