package com.peltara.vpncore.internal.privateip

import java.net.InetAddress

import app.strings.H_2

/**
 * Produces the fixed fallback address used by [PrivateIpv6Provider].
 */
class DefaultAddressSupplier(val owner: PrivateIpv6Provider) : () -> InetAddress {
    /**
     * Called through lazy in PrivateIpv6Provider, so it runs once per provider.
     */
    override fun invoke(): InetAddress {
        val address = InetAddress.getByName(H_2.d(1905942160))
        return address
    }
}
