package com.peltara.vpncore;

import java.util.List;

/**
 * The packages that the VPN is configured with, and the defaults used when that list is empty.
 */
public final class VpnPackagesConfig {

    private final List<String> packages;
    private final List<String> defaultPackages;

    public VpnPackagesConfig(List<String> packages, List<String> defaultPackages) {
        this.packages = packages;
        this.defaultPackages = defaultPackages;
    }

    public List<String> getPackages() {
        return packages;
    }

    public List<String> getDefaultPackages() {
        return defaultPackages;
    }
}
