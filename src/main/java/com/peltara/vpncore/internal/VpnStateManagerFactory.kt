package com.peltara.vpncore.internal

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.vpncore.VpnStateManager

/**
 * factory for [VpnStateManager]
 */
class VpnStateManagerFactory {
    companion object : SingletonHolderWithoutArgs<VpnStateManager>(creator = ::VpnStateManagerImpl)
}
