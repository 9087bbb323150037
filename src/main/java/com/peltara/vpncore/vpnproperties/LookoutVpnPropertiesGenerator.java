package com.peltara.vpncore.vpnproperties;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.commonplatform.Components;
import com.peltara.net.Settings.VpnNetworkProperties;
import com.peltara.vpncore.LookoutVpnConfigProvider;
import com.peltara.vpncore.VpnCoreComponent;
import com.peltara.vpncore.internal.InterceptAddressProbe;
import com.peltara.vpncore.internal.privateip.PrivateIpv4Provider;
import com.peltara.vpncore.internal.privateip.PrivateIpv6Provider;
import com.peltara.vpncore.privateip.PrivateIpProvider;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds the VPN's tunnel properties from the host's LookoutVpnConfigProvider: the de-confliction
 * priority, the intercept addresses (a private address whose last byte is that priority, probed by
 * InterceptAddressProbe on its port) and the DNS virtualization table. A private address that
 * can't be found is reported to the VpnPropertiesGenerationErrorHandler and gives null.
 */
public final class LookoutVpnPropertiesGenerator {
    public final LookoutVpnConfigProvider configProvider;
    public final VpnPropertiesGenerationErrorHandler errorHandler;
    public final NetworkInfoProvider networkInfoProvider;
    public final PrivateIpProvider ipv4Provider;
    public final PrivateIpProvider ipv6Provider;

    public LookoutVpnPropertiesGenerator() {
        VpnCoreComponent vpnCore = Components.from(VpnCoreComponent.class);
        this.configProvider = vpnCore.lookoutVpnConfigProvider();
        this.errorHandler = vpnCore.vpnPropertiesGenerationErrorHandler();
        this.networkInfoProvider = Components.from(AndroidCommonsComponent.class).networkInfoProvider();
        this.ipv4Provider = new PrivateIpv4Provider();
        this.ipv6Provider = new PrivateIpv6Provider();
    }

    public Integer provideVpnDeconflictionPriority() {
        return configProvider.getVpnDeconflictionPriority();
    }

    public InetSocketAddress generateLuciInterceptIpv4Address() {
        return interceptAddress(ipv4Provider);
    }

    public InetSocketAddress generateLuciInterceptIpv6Address() {
        return interceptAddress(ipv6Provider);
    }

    public VpnNetworkProperties generateIpv4Properties() {
        return interceptAddress(ipv4Provider) == null ? null : new VpnNetworkProperties();
    }

    public VpnNetworkProperties generateIpv6Properties() {
        return interceptAddress(ipv6Provider) == null ? null : new VpnNetworkProperties();
    }

    public boolean shouldVirtualizeDns() {
        return configProvider.usesDnsVirtualization();
    }

    /**
     * Each DNS server of the device, keyed by the private address that stands for it inside the
     * tunnel (host parts 1, 2, ... of the same IP version, skipping the intercept address). Empty
     * when DNS is not virtualized or no private address is found.
     */
    public LinkedHashMap<InetAddress, InetAddress> getDnsVirtualizationTable() {
        LinkedHashMap<InetAddress, InetAddress> table = new LinkedHashMap<>();
        if (!shouldVirtualizeDns()) {
            return table;
        }
        int priority = configProvider.getVpnDeconflictionPriority();
        List<InetAddress> servers = networkInfoProvider.getDnsServers();
        int host = 0;
        for (InetAddress server : servers) {
            if (++host == priority) {
                host++;
            }
            InetAddress virtual = privateAddress(server instanceof Inet4Address ? ipv4Provider : ipv6Provider, host);
            if (virtual == null) {
                return new LinkedHashMap<>();
            }
            table.put(virtual, server);
        }
        return table;
    }

    private InetSocketAddress interceptAddress(PrivateIpProvider provider) {
        InetAddress address = privateAddress(provider, configProvider.getVpnDeconflictionPriority());
        return address == null ? null : new InetSocketAddress(address, InterceptAddressProbe.DNS_PORT);
    }

    private InetAddress privateAddress(PrivateIpProvider provider, int host) {
        try {
            return provider.getPrivateAddress(host);
        } catch (Exception e) {
            errorHandler.onError(VpnPropertiesGenerationErrorType.PRIVATE_IP_ADDRESS_NOT_FOUND);
            return null;
        }
    }
}
