/*
 * Hands out VpnPermissionStateListenerManager by delegating to
 * VpnPermissionStateListenerManagerHolder.getInstance(). The factory keeps no state of its own and
 * constructs nothing itself.
 */
package com.peltara.vpncore

import com.peltara.vpncore.internal.VpnPermissionStateListenerManagerHolder

/**
 * Builds a [VpnPermissionStateListenerManager].
 */
class VpnPermissionStateListenerManagerFactory {
    companion object {
        /**
         * @return a {@link VpnPermissionStateListenerManager}
         */
        fun getInstance(): VpnPermissionStateListenerManager {
            return VpnPermissionStateListenerManagerHolder.getInstance()
        }
    }
}
