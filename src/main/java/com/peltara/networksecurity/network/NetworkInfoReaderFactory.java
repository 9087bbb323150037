/*
 * Picks the NetworkInfoReader subclass for the current connection: TelephonyNetworkInfoReader when
 * the active network is cellular, and WifiNetworkInfoReader otherwise. When capabilitiesUtils can
 * query network capabilities, its carrier check decides. Otherwise the type of the active
 * NetworkInfo from the shared NetworkInfoProvider2 decides, and a null NetworkInfo makes create
 * return null.
 */
package com.peltara.networksecurity.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

import com.peltara.androidcommons.util.NetworkCapabilitiesUtils;
import com.peltara.androidcommons.util.WifiUtils;

import app.strings.NativeCore;

/**
 * Factory class that handles whether or not to use the new APIs given the version of the platform
 */

public class NetworkInfoReaderFactory {

    public final NetworkUtilsFactory networkUtilsFactory;
    public final NetworkCapabilitiesUtils capabilitiesUtils;
    public final WifiUtils wifiUtils;
    public final Context context;

    public NetworkInfoReaderFactory(Context context) {
        this.context = context;
        this.networkUtilsFactory = new NetworkUtilsFactory(context);
        this.capabilitiesUtils = new NetworkCapabilitiesUtils(context);
        this.wifiUtils = new WifiUtils(context);
    }

    @SuppressLint("NewApi")
    public NetworkInfoReader create() {
        // The shared provider from NetworkUtilsFactory, consulted only in the fallback branch.
        NetworkInfoProvider2 networkInfoProvider = networkUtilsFactory.getNetworkInfoProvider();
        boolean canUseGetNetworkCapabilities = capabilitiesUtils.canUseGetNetworkCapabilities();
        // System service name, from NativeCore.d, used with getSystemService to obtain the
        // TelephonyManager.
        String serviceName = NativeCore.d(2130227676);
        if (canUseGetNetworkCapabilities) {
            if (capabilitiesUtils.isActiveNetworkOnCarrierNetwork()) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(serviceName);
                return new TelephonyNetworkInfoReader(telephonyManager, context);
            }
            else {
                // Every case the carrier check rejects gets a Wi-Fi reader, so this branch never
                // returns null.
                return new WifiNetworkInfoReader(wifiUtils.getWifiInfo(), context);
            }
        } else {
            NetworkInfo networkInfo = networkInfoProvider.getActiveNetworkInfo();

            if (networkInfo == null) {
                return null;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(serviceName);
                return new TelephonyNetworkInfoReader(telephonyManager, context);
            } else {
                WifiInfo wifiInfo = wifiUtils.getWifiInfo();
                return new WifiNetworkInfoReader(wifiInfo, context);
            }
        }
    }
}
