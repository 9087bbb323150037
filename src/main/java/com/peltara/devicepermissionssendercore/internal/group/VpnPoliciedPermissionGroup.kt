/*
 * Specialises the policied permission group for VPN. Instead of checking Android permissions, it
 * reads the grant from the VPN permission state held by the VPN core, and only when the enablement
 * group says VPN permission is required. App-op monitoring, state storage and change detection
 * come from PoliciedPermissionsGroupImpl.
 */
package com.peltara.devicepermissionssendercore.internal.group

import android.content.Context
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.androidcommons.util.PermissionsChecker
import com.peltara.androidcommons.util.ProcessUtils
import com.peltara.commonplatform.Components
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroupDataStore
import com.peltara.permissionscore.PermissionsComponent
import com.peltara.permissionscore.group.VpnPermissionGroup
import com.peltara.vpncore.VpnCoreComponent
import com.peltara.vpncore.VpnPermissionState
import app.strings.NativeCore

class VpnPoliciedPermissionGroup(
    context: Context,
    vpnPermissionGroup: VpnPermissionGroup,
    permissionsChecker: PermissionsChecker,
    policiedPermissionsGroupDataStore: PoliciedPermissionsGroupDataStore,
    androidVersionUtils: AndroidVersionUtils,
    processUtils: ProcessUtils
) : PoliciedPermissionsGroupImpl(
    context,
    vpnPermissionGroup,
    permissionsChecker,
    policiedPermissionsGroupDataStore,
    androidVersionUtils,
    processUtils
) {

    companion object {
        @JvmField
        val VPN_PERMISSION: String? = null

        init {
            NativeCore.a(VpnPoliciedPermissionGroup::class.java, 378)
        }
    }

    /**
     * Both lookups run on first use, so the VPN core and permissions components must be registered
     * before isPermissionsGroupGranted is first called.
     */
    private val permissionStateDao by lazy { Components.from(VpnCoreComponent::class.java).vpnPermissionStateDao() }
    private val policiedPermissionGroup by lazy { Components.from(PermissionsComponent::class.java).providePermissionEnablementGroup() }

    /**
     * Fixed key under which the base class stores and reads this group's last state.
     */
    override fun permissionKey(): String {
        return NativeCore.d(1355822735)
    }

    /**
     * Null when VPN permission is not required, which hasPermissionsGroupStateChanged treats as
     * not granted. Any state other than PermissionGranted gives false.
     */
    override fun isPermissionsGroupGranted(): Boolean? {
        if (!policiedPermissionGroup.isVpnPermissionRequired()) {
            return null
        }
        return VpnPermissionState.PermissionGranted == permissionStateDao.permissionState
    }
}
