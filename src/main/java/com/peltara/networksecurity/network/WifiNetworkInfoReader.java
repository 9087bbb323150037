/*
 * Reads WiFi details from a WifiInfo that may be null. When it is null, the reader returns a null
 * BSSID, the base class network id or an empty name, each time logging a warning.
 */
package com.peltara.networksecurity.network;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.peltara.bluffdale.enums.NetworkConnectionType;

import app.strings.H_2;

public final class WifiNetworkInfoReader extends NetworkInfoReader {
    public final WifiInfo wifiInfo;

    public WifiNetworkInfoReader(WifiInfo wifiInfo, Context context) {
        super(context);
        this.wifiInfo = wifiInfo;
    }

    @Override
    public NetworkConnectionType getConnectionType() {
        // Fixed regardless of whether wifiInfo is present.
        return NetworkConnectionType.NETWORK_CONNECTION_TYPE_WIFI;
    }

    @Override
    public String getWifiBssid() {
        if (wifiInfo != null) {
            return wifiInfo.getBSSID();
        } else {
            LOG.warn(H_2.d(607073988));
            return null;
        }
    }

    @Override
    public int getNetworkId() {
        if (wifiInfo != null) {
            return wifiInfo.getNetworkId();
        } else {
            LOG.warn(H_2.d(296705954));
            // Defers to NetworkInfoReader's default id when no WifiInfo is available.
            return super.getNetworkId();
        }
    }

    @Override
    public String getNetworkName() {
        if (wifiInfo != null) {
            String networkName = wifiInfo.getSSID();
            // WifiInfo returns the network name surrounded by quotes
            if ((networkName != null) && networkName.startsWith("\"") && networkName.endsWith("\"")) {
                // Strips one pair of surrounding quotes, so "Home" in quotes becomes Home. A name
                // without quotes, or a null one, is returned unchanged.
                networkName = networkName.substring(1, networkName.length() - 1);
            }
            return networkName;
        } else {
            LOG.warn("Could not determine network name for Wifi connection. Connection might have dropped.");
            // Returns an empty string rather than null when there is no WifiInfo; a null can still
            // come back when getSSID itself returns null.
            return "";
        }
    }

}
