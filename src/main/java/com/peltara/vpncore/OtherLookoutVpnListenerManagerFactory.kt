/*
 * Hands out OtherLookoutVpnListenerManager by delegating to
 * OtherLookoutVpnListenerManagerHolder.getInstance(). The factory keeps no state of its own and
 * constructs nothing itself.
 */
package com.peltara.vpncore

import com.peltara.vpncore.internal.OtherLookoutVpnListenerManagerHolder

/**
 * Builds a [OtherLookoutVpnListenerManager].
 */
class OtherLookoutVpnListenerManagerFactory {
    companion object {
        /**
         * @return a {@link OtherLookoutVpnListenerManager}
         */
        fun getInstance(): OtherLookoutVpnListenerManager {
            return OtherLookoutVpnListenerManagerHolder.getInstance()
        }
    }
}
