package com.peltara.vpncore.internal;

import com.peltara.vpncore.VpnPackagesConfig;
import com.peltara.vpncore.VpnPackagesConfigProvider;

import java.util.Collections;

/**
 * No package list is configured for the VPN: both the configured and the default lists are empty.
 */
public final class VpnPackagesConfigProviderImpl implements VpnPackagesConfigProvider {

    @Override
    public VpnPackagesConfig provideVpnPackagesConfig() {
        return new VpnPackagesConfig(Collections.<String>emptyList(), Collections.<String>emptyList());
    }
}
