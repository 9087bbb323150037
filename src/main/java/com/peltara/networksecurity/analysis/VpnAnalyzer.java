/*
 * Flags VPN_PRESENT when the address checker finds the probe's address on the active network. The
 * flag is not raised if the network info provider's VPN exemption check returns true. The analyzer
 * runs only for probes of one scheme.
 */
package com.peltara.networksecurity.analysis;

import android.content.Context;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.commonplatform.Components;
import com.peltara.networksecurity.utils.NetworkAddressChecker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

import app.strings.NativeCore;

/**
 * VPN Analyzer to detect VPN during probe update.
 */
public final class VpnAnalyzer implements CertificateAnalyzer {

    public final Logger logger = LoggerFactory.getLogger(VpnAnalyzer.class);
    public final NetworkInfoProvider networkInfoProvider;
    public final NetworkAddressChecker vpnDetector;

    /**
     * Creating an VPN analyzer.
     * @param context - Application context.
     */
    public VpnAnalyzer(Context context) {
        // The checker is built from the context, while the info provider comes from the shared
        // component registry, so construction needs that component to be registered.
        vpnDetector = new NetworkAddressChecker(context);
        networkInfoProvider = Components.from(AndroidCommonsComponent.class).networkInfoProvider();
    }

    /**
     * @see com.peltara.networksecurity.analysis.CertificateAnalyzer#analyze
     */
    @Override
    public final Set<AnomalousProperties> analyze(AnalysisInput input) {
        Set<AnomalousProperties> badSet = new HashSet<>();

        // VPN present detection.
        InetAddress address = input.probe.address;
        // The checker's answer is the only VPN signal used; the exemption check on the next line
        // runs only when this is true, because && short-circuits.
        boolean isAnomalousIpAddress = vpnDetector.isAddressOnActiveNetwork(address);
        // A flagged address counts as a VPN unless the device is connected to the Lookout VPN.
        boolean vpnPresent = isAnomalousIpAddress && !networkInfoProvider.isConnectedToLookoutVpn();

        // For example, a flagged address with no exemption gives {VPN_PRESENT}; if either
        // condition is false, the set stays empty.
        if (vpnPresent) {
            badSet.add(AnomalousProperties.VPN_PRESENT);
            logger.info(NativeCore.decode(1775013912), badSet);
        }

        // A new mutable set is returned on each call, and it is empty when nothing is found.
        return badSet;
    }

    /**
     * @see com.peltara.networksecurity.analysis.CertificateAnalyzer#appliesTo
     */
    @Override
    public final boolean appliesTo(AnalysisInput input) {
        String protocol = input.endpoint.getScheme();
        // Only probes whose endpoint uses this one scheme are checked for a VPN.
        return NativeCore.decode(997538307).equals(protocol);
    }
}
