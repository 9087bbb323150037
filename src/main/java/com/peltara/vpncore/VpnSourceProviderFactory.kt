/*
 * Exposes VpnSourceProvider through a companion holder that uses VpnSourceProviderImpl's
 * constructor as its creator.
 */
package com.peltara.vpncore

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.vpncore.internal.VpnSourceProviderImpl

/**
 * factory for a [VpnSourceProvider]
 */

class VpnSourceProviderFactory {
    companion object : SingletonHolderWithoutArgs<VpnSourceProvider>(creator = ::VpnSourceProviderImpl)
}
