/*
 * Exposes DeviceVpnNetworksPublisher through a companion holder that is given
 * DeviceVpnNetworksPublisherImpl's constructor as its creator.
 */
package com.peltara.vpncore

import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.vpncore.internal.DeviceVpnNetworksPublisherImpl

class DeviceVpnNetworksPublisherFactory {
    companion object : SingletonHolderWithoutArgs<DeviceVpnNetworksPublisher>(creator = ::DeviceVpnNetworksPublisherImpl)
}
