/*
 * Exposes VpnPackagesConfigProvider through a companion holder that uses
 * VpnPackagesConfigProviderImpl's constructor as its creator.
 */
package com.peltara.vpncore

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.vpncore.internal.VpnPackagesConfigProviderImpl

class VpnPackagesConfigProviderFactory {
    companion object :
        SingletonHolderWithoutArgs<VpnPackagesConfigProvider>(::VpnPackagesConfigProviderImpl)
}
