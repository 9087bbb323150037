package com.peltara.vpncore;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.vpncore.dotinterop.PrivateDnsEncryptionModeProvider;
import com.peltara.vpncore.internal.UrlEventReactor;
import com.peltara.vpncore.vpnproperties.VpnPropertiesGenerationErrorHandler;

/**
 * What the VPN core takes from its host.
 */
public interface VpnCoreComponent extends AndroidComponent {

    DnsPacketHandlerProvider dnsPacketHandlerProvider();

    LookoutVpnConfigProvider lookoutVpnConfigProvider();

    VpnStateDao vpnStateDao();

    VpnPermissionStateDao vpnPermissionStateDao();

    VpnService vpnService();

    PrivateDnsEncryptionModeProvider privateDnsEncryptionModeProvider();

    PerAppVpnDeconflictionProvider perAppVpnDeconflictionProvider();

    VpnPropertiesGenerationErrorHandler vpnPropertiesGenerationErrorHandler();

    VpnPackagesConfigProvider vpnPackagesConfigProvider();

    UrlEventReactor urlEventReactor();
}
