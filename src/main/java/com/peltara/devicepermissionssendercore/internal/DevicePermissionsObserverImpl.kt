/*
 * Forwards monitoring start and stop requests to each PoliciedPermissionsGroup in the list it
 * holds, logging each group's key with the app's package name. startAppOpsMonitoring first runs
 * stopAppOpsMonitoring over the whole list, so every group is stopped before it is started again.
 * The list order sets the order of the calls.
 */
package com.peltara.devicepermissionssendercore.internal

import android.content.Context
import app.strings.NativeCore
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.devicepermissionssendercore.DevicePermissionsComponent
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroup
import org.slf4j.LoggerFactory

class DevicePermissionsObserverImpl(
    private val context: Context,
    private val permissionGroups: List<PoliciedPermissionsGroup>,
) : DevicePermissionsObserver {

    /**
     * No-argument form that resolves the context and the group list from the component registry
     * once, when the object is built.
     */
    constructor() : this(
        Components.from(AndroidComponent::class.java).context(),
        Components.from(DevicePermissionsComponent::class.java).providePoliciedPermissionsGroups()
    )

    override fun startAppOpsMonitoring(){

        //in-case there is an older registered listener clean that up
        stopAppOpsMonitoring()

        //re-register the listener
        permissionGroups.forEach { permissionGroup ->
            val permissionKey = permissionGroup.permissionKey()
            logger.info(
                NativeCore.d(2079624429) + permissionKey + NativeCore.d(936555600) +
                    context.packageName + NativeCore.d(937554326)
            )
            // An empty group list makes both start and stop do nothing but return.
            permissionGroup.startMonitoring()
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(DevicePermissionsObserverImpl::class.java)
    }

    override fun stopAppOpsMonitoring(){
        permissionGroups.forEach { permissionGroup ->
            val permissionKey = permissionGroup.permissionKey()
            logger.info(
                NativeCore.d(2000194393) + permissionKey + NativeCore.d(1847452181) +
                    context.packageName + NativeCore.d(1783081885)
            )
            permissionGroup.stopMonitoring()
        }
    }
}
