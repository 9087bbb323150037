/*
 * Builds a NetworkIdentity for a ConnectivityManager connection type by picking where the name
 * comes from. Mobile uses the carrier name from TelephonyManager, Wi-Fi uses the name read by a
 * WifiNetworkInfoReader, VPN uses the fixed "VPN", and any other type gets an empty string.
 */
package com.peltara.networksecurity.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

import com.peltara.androidcommons.util.WifiUtils;

/**
 * Creates and returns a network identity from a connection type
 */
public final class NetworkIdentityFactory {
    public final WifiUtils wifiUtils;
    public final TelephonyManager telephonyManager;
    public final Context context;

    public NetworkIdentityFactory(WifiUtils wifiUtils, TelephonyManager telephonyManager, Context context) {
        this.wifiUtils = wifiUtils;
        this.telephonyManager = telephonyManager;
        this.context = context;
    }

    public NetworkIdentity createNetworkIdentity(int connType) {
        final String networkName;

        switch (connType) {
            case ConnectivityManager.TYPE_MOBILE:
                networkName = telephonyManager.getNetworkOperatorName();
                break;
            case ConnectivityManager.TYPE_WIFI:
                final WifiInfo wifiInfo = wifiUtils.getWifiInfo();
                final WifiNetworkInfoReader reader = new WifiNetworkInfoReader(wifiInfo, context);
                networkName = reader.getNetworkName();
                break;
            case ConnectivityManager.TYPE_VPN:
                // Matches NetworkIdentity.VPN_NETWORK_NAME, so all VPN identities compare equal.
                networkName = "VPN";
                break;
            default:
                // Unrecognized types still get an identity and are kept apart by their type
                // number; type 9 gives name "" with type 9.
                networkName = "";
        }

        return new NetworkIdentity(networkName, connType);
    }
}
