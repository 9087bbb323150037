/*
 * Tells whether a given IP address is assigned to the device's VPN network. getActiveNetwork walks
 * every network from the ConnectivityManager and wraps the link properties of the first network
 * that reports the VPN transport and has non-null properties. isAddressOnActiveNetwork then
 * compares the address with each of that network's link addresses. It answers false before
 * Lollipop, for a null address, when the manager is missing, or when no such network exists.
 */
package com.peltara.networksecurity.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.peltara.androidcommons.util.AndroidVersionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.InetAddress;

import app.strings.NativeCore;

public final class NetworkAddressChecker {
    public final ConnectivityManager connectivityManager;
    public final AndroidVersionUtils versionUtils;

    public NetworkAddressChecker(Context context) {
        // The decoded name selects the system service; the result is cast to ConnectivityManager
        // and may be null, which getActiveNetwork checks before use.
        ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(NativeCore.decode(2142304469));
        AndroidVersionUtils androidVersionUtils = new AndroidVersionUtils();
        this.connectivityManager = systemService;
        this.versionUtils = androidVersionUtils;
    }

    public static final Logger log = LoggerFactory.getLogger(NetworkAddressChecker.class);

    /**
     * Holds the link properties of the VPN network that getActiveNetwork found.
     */
    @TargetApi(21)
    public static final class ActiveNetwork {
        public final LinkProperties linkProperties;

        public ActiveNetwork(LinkProperties linkProperties) {
            this.linkProperties = linkProperties;
        }
    }

    @TargetApi(21)
    public final boolean isAddressOnActiveNetwork(InetAddress inetAddress) {
        if (this.versionUtils.isPreLollipop() || inetAddress == null) {
            return false;
        }
        ActiveNetwork activeNetwork = getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        for (LinkAddress linkAddress : activeNetwork.linkProperties.getLinkAddresses()) {
            if (inetAddress.equals(linkAddress.getAddress())) {
                return true;
            }
        }
        return false;
    }

    // returns the link properties of the first network that uses the VPN transport
    @TargetApi(21)
    public final ActiveNetwork getActiveNetwork() {
        NetworkCapabilities networkCapabilities;
        if (this.versionUtils.isLollipopAndAbove()) {
            if (this.connectivityManager == null) {
                log.warn(NativeCore.decode(1822213125));
                return null;
            }
            // getAllNetworks can return null, which counts as no VPN.
            Network[] allNetworks = this.connectivityManager.getAllNetworks();
            if (allNetworks == null) {
                return null;
            }
            int length = allNetworks.length;
            int i = 0;
            while (i < length) {
                Network network = allNetworks[i];
                i++;
                if (this.versionUtils.isLollipopAndAbove()) {
                    try {
                        networkCapabilities = this.connectivityManager.getNetworkCapabilities(network);
                    } catch (SecurityException e) {
                        log.error(NativeCore.decode(1161100687), e);
                        networkCapabilities = null;
                    }
                } else {
                    networkCapabilities = null;
                }
                if (networkCapabilities != null && networkCapabilities.hasTransport(4)) {
                    try {
                        LinkProperties linkProperties = this.connectivityManager.getLinkProperties(network);
                        // A VPN network with null link properties is skipped and the search goes
                        // on.
                        if (linkProperties != null) {
                            return new ActiveNetwork(linkProperties);
                        }
                    } catch (Exception e) {
                        // Any other error while reading link properties ends the whole search with
                        // null instead of trying later networks.
                        log.error(NativeCore.decode(796047635), e);
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
