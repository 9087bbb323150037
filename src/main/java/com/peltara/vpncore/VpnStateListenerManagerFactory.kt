package com.peltara.vpncore

/**
 * Builds a [VpnStateListenerManager].
 */
class VpnStateListenerManagerFactory {

    /**
     * This returns the same object that dispatches state, so listeners registered here receive its
     * dispatchVpnState calls.
     */
    companion object {
        /**
         * @return a {@link VpnStateListenerManager}
         */
        val instance: VpnStateListenerManager
            get() = VpnStateListenerManagerImpl.getInstance()
    }
}
