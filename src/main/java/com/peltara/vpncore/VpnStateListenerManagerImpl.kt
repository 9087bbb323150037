/*
 * Sends each dispatched VpnState to the registered VpnStateListener objects in registration order.
 * Dispatch, register and unregister all lock this instance, so another thread cannot change the
 * set during a dispatch. The companion holder is given this class's constructor as its creator.
 */
package com.peltara.vpncore

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.commonclient.application.ApplicationScope
import org.slf4j.Logger
import org.slf4j.LoggerFactory


import app.strings.NativeCore

/**
 * The VpnStateListenerManagerImpl implementation.
 */
@ApplicationScope
class VpnStateListenerManagerImpl : VpnStateDispatcher, VpnStateListenerManager {

    private val logger: Logger = LoggerFactory.getLogger(VpnStateListenerManagerImpl::class.java)
    /**
     * LinkedHashSet keeps registration order, and registering the same listener twice leaves one
     * entry, so it is notified once.
     */
    private val listeners: MutableSet<VpnStateListener> = LinkedHashSet()

    companion object : SingletonHolderWithoutArgs<VpnStateListenerManagerImpl>(creator = ::VpnStateListenerManagerImpl)

    @Synchronized
    override fun dispatchVpnState(vpnState: VpnState) {
        // With no listeners, the state is dropped after a warning.
        if (listeners.isEmpty()) {
            logger.warn(NativeCore.d(383002969))
            return
        }

        // iterate over a copy so listeners may register/unregister while being notified
        val iter = listeners.toList().iterator()
        while (iter.hasNext()) {
            iter.next().onVpnStateUpdated(vpnState)
        }
    }

    @Synchronized
    override fun register(listener: VpnStateListener) {
        listeners.add(listener)
    }

    @Synchronized
    override fun unregister(listener: VpnStateListener) {
        listeners.remove(listener)
    }
}
