/*
 * Inspects the current Wi-Fi access point for known rogue markers and reports the result to the
 * shared result aggregator. It takes the gateway hostname from the DHCP address, and the BSSID and
 * SSID from the Wi-Fi info. Any missing value is replaced with a fixed fallback, so the prefix
 * checks never see null. Each of the three values is matched against its own prefix list from the
 * rogue Wi-Fi config, and each match adds one anomaly.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.networksecurity.analysis.PrefixMatcher;
import com.peltara.networksecurity.deviceconfig.RogueWifiConfig;
import com.peltara.networksecurity.deviceconfig.TlsEndpointType;
import com.peltara.networksecurity.probing.WifiProbeHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.InetAddress;
import java.util.HashSet;

import app.strings.NativeCore;

public final class RogueWifiChecker {

    public static final Logger logger = LoggerFactory.getLogger(RogueWifiChecker.class);

    public final ResultAggregator networkState;
    public final RogueWifiConfig rogueWifiConfig;
    public final WifiProbeHelper networkInfoProvider;
    public final PrefixMatcher analyzer;

    public RogueWifiChecker(final ResultAggregator networkState,
                            final RogueWifiConfig rogueWifiConfig,
                            final WifiProbeHelper networkInfoProvider,
                            final PrefixMatcher analyzer) {

        this.networkState = networkState;
        this.rogueWifiConfig = rogueWifiConfig;
        this.networkInfoProvider = networkInfoProvider;
        this.analyzer = analyzer;
    }

    public void checkRogueWifi() {
        String ssid = null;
        String accessPointHostname;
        // getHostName on the DHCP address may do a reverse name lookup. Any failure is logged and
        // treated as having no hostname.
        try {
            InetAddress dhcpAddress = networkInfoProvider.wifiUtils.getDhcpAddress();
            if (dhcpAddress != null) {
                accessPointHostname = dhcpAddress.getHostName();
            } else {
                accessPointHostname = null;
            }
        } catch (Exception e) {
            WifiProbeHelper.LOG.error(NativeCore.d(1262281695), e);
            accessPointHostname = null;
        }
        WifiInfo wifiInfo = networkInfoProvider.wifiUtils.getWifiInfo();
        String bssid;
        if (wifiInfo != null) {
            bssid = wifiInfo.getBSSID();
            ssid = wifiInfo.getSSID();
        } else {
            bssid = null;
        }
        if (ssid == null) {
            ssid = NativeCore.d(630318744);
        }
        if (bssid == null) {
            bssid = NativeCore.d(1115372402);
        }
        if (accessPointHostname == null) {
            accessPointHostname = NativeCore.d(518519804);
        }

        final HashSet<AnomalousProperties> anomalies = new HashSet<>();
        if (PrefixMatcher.matchesAnyPrefix(bssid, rogueWifiConfig.getMaliciousBssidPrefixes())) {
            anomalies.add(AnomalousProperties.WIFI_BSSID);
        }
        // When the SSID starts and ends with the configured markers, one character is cut from
        // each end before matching, so a marked name is compared by its inner text.
        if (PrefixMatcher.matchesAnyPrefix(ssid.startsWith(NativeCore.d(2115881844)) && ssid.endsWith(NativeCore.d(1004400104))
                ? ssid.substring(1, ssid.length() - 1) : ssid, rogueWifiConfig.getMaliciousSsidPrefixes())) {
            anomalies.add(AnomalousProperties.WIFI_SSID);
        }
        if (PrefixMatcher.matchesAnyPrefix(accessPointHostname, rogueWifiConfig.getMaliciousHostnamePrefixes())) {
            anomalies.add(AnomalousProperties.WIFI_AP_HOST);
        }
        if (!anomalies.isEmpty()) {
            analyzer.logger.info(NativeCore.d(623609269), anomalies);
        }

        final TlsEndpointType tlsEndpointType = TlsEndpointType.LOOKOUT;
        // The anomaly set is recorded even when it is empty, so a clean scan still reaches the
        // aggregator.
        networkState.recordAnomalies(tlsEndpointType, anomalies);

        // The hostname is written after the anomalies and under the aggregator's lock, and it is
        // the fallback value when none was found.
        synchronized (networkState.lock) {
            networkState.accessPointHostname = accessPointHostname;
        }
    }

    /**
     * Takes a context but keeps nothing from it.
     */
    public static final class ContextHolder {
        public ContextHolder(final Context context) {
        }
    }
}
