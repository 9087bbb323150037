package com.peltara.androidcommons.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * What the active network is, from its capabilities: its transports and whether it reaches the
 * internet. The capabilities can be asked for from Android M on; with no active network every
 * answer is false.
 */
public class NetworkCapabilitiesUtils {
    public final ConnectivityManager connectivityManager;
    public final AndroidVersionUtils androidVersionUtils = new AndroidVersionUtils();

    public NetworkCapabilitiesUtils(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean canUseGetNetworkCapabilities() {
        return androidVersionUtils.isMarshmallowAndAbove();
    }

    public boolean isActiveNetworkOnVpn() {
        return hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public boolean isActiveNetworkOnCarrierNetwork() {
        return hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public boolean isActiveNetworkOnWiFi() {
        return hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public boolean isActiveNetworkInternetCapable() {
        NetworkCapabilities capabilities = activeNetworkCapabilities();
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public boolean hasTransport(int transport) {
        NetworkCapabilities capabilities = activeNetworkCapabilities();
        return capabilities != null && capabilities.hasTransport(transport);
    }

    @SuppressLint("NewApi")
    public NetworkCapabilities activeNetworkCapabilities() {
        Network network = connectivityManager.getActiveNetwork();
        return network == null ? null : connectivityManager.getNetworkCapabilities(network);
    }
}
