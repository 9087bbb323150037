/*
 * Wraps the system WifiManager, which may be null, together with a NetworkChecker, version helper
 * and NetworkInfoProvider captured once in the constructor. Every WifiManager call is guarded, so
 * a missing manager yields false or null instead of an exception. The security type comes from
 * WifiInfo on S and above, and below S from matching scan results by SSID and BSSID and reading
 * their capabilities text. The DHCP address comes from link properties on R and above, and below R
 * from the gateway integer in DhcpInfo.
 */
package com.peltara.androidcommons.util;

import app.parcel.StringUtils2;
import substrings.SubstringHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import app.strings.NativeCore;

public class WifiUtils {
    public static final String ONLY_ESS = "[ESS]";
    /**
     * Wifi network secured by Wi-Fi Protected Access
     */
    public static final String WPA_PSK = "WPA-PSK";
    public static final String WPA2_PSK = "WPA2-PSK";
    public static final String WEP = "WEP";
    /**
     * May be null if getSystemService returns null; each method checks it before use.
     */
    public final WifiManager wifiManager;
    public final NetworkChecker networkChecker;
    public final AndroidVersionUtils versionUtils;
    public final NetworkInfoProvider networkInfoProvider;
    public static final Logger logger = LoggerFactory.getLogger(WifiUtils.class);

    public WifiUtils(Context context) {
        NetworkChecker checker = new NetworkChecker(context);
        WifiManager manager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        AndroidVersionUtils utils = new AndroidVersionUtils();
        // The provider is resolved from the component graph during construction, so
        // AndroidCommonsComponent must be obtainable from Components at that point.
        NetworkInfoProvider provider = Components.from(AndroidCommonsComponent.class).networkInfoProvider();
        this.wifiManager = manager;
        this.networkChecker = checker;
        this.versionUtils = utils;
        this.networkInfoProvider = provider;
    }

    public boolean disableNetwork(int netId) {
        return wifiManager != null && wifiManager.disableNetwork(netId);
    }

    public boolean disconnect() {
        return wifiManager != null && wifiManager.disconnect();
    }

    public void disconnectAndForget(int networkId) {
        if (wifiManager != null) {
            // The network is removed and then the configuration is saved; the boolean results of
            // both calls are ignored.
            logger.info(NativeCore.getString(1596675090) + networkId);
            removeNetwork(networkId);
            saveConfiguration();
        }
    }

    @SuppressLint("NewApi")
    public WifiInfo getWifiInfo() {
        // Stays null when not on Wi-Fi or when there is no manager, which getWifiSecurityType
        // turns into UNKNOWN.
        WifiInfo wifiInfo = null;
        // only query the connection info while connected to Wi-Fi
        if (networkChecker.isConnectedToWifi() && wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        }
        return wifiInfo;
    }

    /**
     * Get the security type of the currently connected Wifi network, if possible.
     *
     * @return the current security type of the network, or UNKNOWN if undetermined
     */
    @SuppressLint("MissingPermission")
    public WifiSecurityType getWifiSecurityType() {
        // Being disconnected has its own result, separate from the UNKNOWN returned when a lookup
        // fails.
        if (!networkChecker.isConnectedToWifi()) {
            return WifiSecurityType.DISCONNECTED_FROM_WIFI;
        }

        WifiSecurityType securityType = WifiSecurityType.SECURITY_TYPE_UNKNOWN;
        WifiInfo wifiInfo = getWifiInfo();

        if (wifiInfo == null) {
            logger.error(NativeCore.getString(1496825371));
            return securityType;
        }
        String ssid = wifiInfo.getSSID();

        // strip the delimiter surrounding the SSID, if present
        if (ssid != null) {
            // The value is stripped only when the fetched delimiter is at both ends, so a value
            // marked on one side only is compared as is against each scan result's SSID below.
            String delimiter = NativeCore.getString(10585816);
            if (ssid.startsWith(delimiter) && ssid.endsWith(delimiter)) {
                ssid = SubstringHelper.stripSuffix(1, 1, ssid);
            }
        }

        // On S and above the type is read directly; any other constant, such as SECURITY_TYPE_SAE,
        // leaves UNKNOWN.
        if (versionUtils.isSAndAbove()) {
            int currentSecurityType = wifiInfo.getCurrentSecurityType();

            if (currentSecurityType == WifiInfo.SECURITY_TYPE_OPEN) {
                securityType = WifiSecurityType.SECURITY_TYPE_OPEN;
            } else if (currentSecurityType == WifiInfo.SECURITY_TYPE_WEP) {
                securityType = WifiSecurityType.SECURITY_TYPE_WEP;
            } else if (currentSecurityType == WifiInfo.SECURITY_TYPE_PSK) {
                securityType = WifiSecurityType.SECURITY_TYPE_WPA_WPA2;
            }

        } else {
            // Below S a SecurityException from getScanResults is logged and UNKNOWN returned; a
            // missing manager also leaves UNKNOWN.
            String bssid = wifiInfo.getBSSID();
            try {
                if (wifiManager != null) {
                    List<ScanResult> confs = wifiManager.getScanResults();
                    securityType = getSecurityTypeFor(ssid, bssid, confs);
                }
            } catch (SecurityException ex) {
                logger.warn(NativeCore.getString(1676229047), ex);
            }
        }
        return securityType;
    }

    /**
     * A wifi security type getter api for internal use.
     *
     * @param ssid          the SSID which current device is connected to
     * @param bssid         the BSSID which current device is connected to
     * @param wifiScanList  a list for wifi network available
     * @return current wifi connection's Security Type
     */
    public static WifiSecurityType getSecurityTypeFor(
            String ssid, String bssid, List<ScanResult> wifiScanList) {

        // A null or empty list means no match is possible, so UNKNOWN is returned at once.
        if (wifiScanList == null || wifiScanList.isEmpty()) {
            logger.warn(NativeCore.getString(22786330));
            return WifiSecurityType.SECURITY_TYPE_UNKNOWN;
        }
        for (ScanResult result : wifiScanList) {
            // Both SSID and BSSID must match; if a matching entry fits none of the checks below,
            // the loop goes on to later entries with the same pair.
            if (!StringUtils2.areEqual(result.SSID, ssid) ||
                    !StringUtils2.areEqual(result.BSSID, bssid)) {
                continue;
            }
            String capabilities = result.capabilities;

            // An exact match with this fetched value means open, and it is checked before the
            // marker tests.
            if (capabilities.equals(NativeCore.getString(1194703068))) {
                return WifiSecurityType.SECURITY_TYPE_OPEN;
            }
            String firstMarker = NativeCore.getString(482700241);
            boolean hasFirstMarker = capabilities.contains(firstMarker);
            String secondMarker = NativeCore.getString(748577649);
            // Both markers are tested together first; if the single-marker tests came first, an
            // entry with both markers would be reported as only one of them.
            if (hasFirstMarker
                    && capabilities.contains(secondMarker)) {
                return WifiSecurityType.SECURITY_TYPE_WPA_WPA2;
            } else if (capabilities.contains(secondMarker)) {
                return WifiSecurityType.SECURITY_TYPE_WPA2;
            } else if (capabilities.contains(firstMarker)) {
                return WifiSecurityType.SECURITY_TYPE_WPA;
            } else if (capabilities.contains(NativeCore.getString(757224361))) {
                return WifiSecurityType.SECURITY_TYPE_WEP;
            }
        }
        return WifiSecurityType.SECURITY_TYPE_UNKNOWN;
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public boolean removeNetwork(int netId) {
        return wifiManager != null && wifiManager.removeNetwork(netId);
    }

    @SuppressLint("MissingPermission")
    public List<ScanResult> getScanResults() {
        // Returns null, not an empty list, when there is no manager.
        return wifiManager != null ? wifiManager.getScanResults() : null;
    }

    /**
     * Gateway address of the Wi-Fi network is determined differently depending on the
     * platform version.
     * This determines the SDK version to use the appropriate api to fetch the Gateway address
     */
    public InetAddress getDhcpAddress() throws UnknownHostException {
        // On R and above the DHCP server of the active network is returned, or null if it has no
        // link properties.
        if (versionUtils.isRAndAbove()) {
            LinkProperties lps = networkInfoProvider.getActiveNetworkLinkProperties();
            return (lps != null) ? lps.getDhcpServerAddress() : null;
        } else if (wifiManager != null) {
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            if (dhcp != null) {
                int ip = dhcp.gateway;
                // The gateway integer holds the first address byte in its low 8 bits, so
                // 0x0101A8C0 gives bytes C0, A8, 01, 01, which is 192.168.1.1. A four-byte array
                // never makes getByAddress throw.
                return InetAddress.getByAddress(new byte[]{
                        (byte) (ip & 0xff), (byte) ((ip >> 8) & 0xff),
                        (byte) ((ip >> 16) & 0xff), (byte) (ip >> 24 & 0xff)});
            }
        }
        return null;
    }

    /**
     * On Oreo and above this returns true without calling WifiManager; below Oreo it returns the
     * manager's result, or false when there is no manager.
     */
    public boolean saveConfiguration() {
        // the configuration is only saved explicitly below Oreo
        return versionUtils.isOreoAndAbove() || (wifiManager != null && wifiManager.saveConfiguration());
    }

}
