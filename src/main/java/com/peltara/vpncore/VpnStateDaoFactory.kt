/*
 * Exposes VpnStateDao through a companion holder whose creator is VpnStateDao2's constructor.
 */
package com.peltara.vpncore

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.vpncore.internal.VpnStateDao2

class VpnStateDaoFactory {
    companion object : SingletonHolderWithoutArgs<VpnStateDao>(creator = ::VpnStateDao2)
}
