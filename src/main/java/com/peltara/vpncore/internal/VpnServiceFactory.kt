package com.peltara.vpncore.internal

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.androidcommons.intent.IntentFactory
import com.peltara.androidcommons.util.NetworkChecker
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.net.LuciInterfaceFactory
import com.peltara.vpncore.DeviceVpnNetworksPublisherFactory
import com.peltara.vpncore.VpnCoreComponent
import com.peltara.vpncore.VpnPermissionStateListenerManagerFactory
import com.peltara.vpncore.VpnService
import rx.schedulers.Schedulers

class VpnServiceFactory {
    /**
     * The one VPN service of the process: a VpnServiceController built from the host's
     * components, which hears of VPN permission changes from the moment it exists.
     */
    companion object : SingletonHolderWithoutArgs<VpnService>(::createVpnService)
}

private fun createVpnService(): VpnService {
    val context = Components.from(AndroidComponent::class.java).context().applicationContext
    val vpnCore = Components.from(VpnCoreComponent::class.java)
    val commons = Components.from(AndroidCommonsComponent::class.java)
    val controller = VpnServiceController(
        context,
        IntentFactory(context),
        vpnCore.vpnStateDao(),
        vpnCore.vpnPermissionStateDao(),
        VpnPermissionRequestController.getInstance(),
        DeviceVpnNetworksMonitor(context),
        vpnCore.urlEventReactor(),
        vpnCore.vpnPackagesConfigProvider(),
        commons.networkInfoProvider(),
        commons.androidVersionUtils(),
        Schedulers.computation(),
        NetworkChecker(context),
        vpnCore.dnsPacketHandlerProvider(),
        LuciInterfaceFactory.get(),
        DeviceVpnNetworksPublisherFactory.getInstance()
    )
    VpnPermissionStateListenerManagerFactory.getInstance().register(controller)
    VpnServiceController.instance = controller
    return controller
}
