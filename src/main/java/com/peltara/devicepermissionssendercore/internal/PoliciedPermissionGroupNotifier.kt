/*
 * Walks the injected permission groups and reports changes to a PoliciedPermissionGroupListener.
 * For each group whose hasPermissionsGroupStateChanged returns true, it reads the current grant
 * state, notifies the listener and then stores that state back on the group.
 */
package com.peltara.devicepermissionssendercore.internal

import com.peltara.commonplatform.Components
import com.peltara.devicepermissionssendercore.DevicePermissionsComponent
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroup
import org.slf4j.LoggerFactory

public class PoliciedPermissionGroupNotifier(private val policiedPermissionsGroups: List<PoliciedPermissionsGroup>,
                                             private val listener: PoliciedPermissionGroupListener) {

    public constructor() : this(Components.from(DevicePermissionsComponent::class.java).providePoliciedPermissionsGroups(),
                                Components.from(DevicePermissionsComponent::class.java).providePoliciedPermissionsGroupListener())

    public fun checkPermissionStateAndNotify() {
        policiedPermissionsGroups.forEach{policiedPermissionsGroup ->
            if (policiedPermissionsGroup.hasPermissionsGroupStateChanged()) {
                val policiedPermissionsGroupKey = policiedPermissionsGroup.permissionKey()
                val granted = policiedPermissionsGroup.isPermissionsGroupGranted()
                // When the state is null, nothing is notified or stored, so the group is checked
                // again on the next call.
                if (granted != null) {
                    listener.onGroupStateChanged(policiedPermissionsGroupKey, granted)
                    // The state is stored only after the listener returns. If the listener throws,
                    // the loop stops, this state is not recorded and the same change is seen again
                    // next time.
                    policiedPermissionsGroup.setPermissionGroupState(policiedPermissionsGroupKey, granted)
                }
            }
        }
    }

    public companion object {
        private val LOG = LoggerFactory.getLogger(PoliciedPermissionGroupNotifier::class.java)
    }
}
