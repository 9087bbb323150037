/*
 * Implements NetworkInfoProvider2 directly on a ConnectivityManager: it lists the NetworkInfo of
 * every connected network and passes the active one straight through.
 */
package com.peltara.networksecurity.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.ArrayList;

public final class ConnectivityNetworkInfoProvider implements NetworkInfoProvider2 {
    public final ConnectivityManager connectivityManager;

    public ConnectivityNetworkInfoProvider(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public ArrayList<NetworkInfo> getConnectedNetworkInfos() {
        ArrayList<NetworkInfo> networkInfoList = new ArrayList<>();
        // A null network array yields an empty list rather than null.
        Network[] networkArray = connectivityManager.getAllNetworks();
        if (networkArray != null) {
            for (Network network : networkArray) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                // Networks whose info is null or not connected are skipped, so every returned
                // entry reports isConnected.
                final boolean active = (networkInfo != null) && networkInfo.isConnected();
                if (active) {
                    networkInfoList.add(networkInfo);
                }
            }
        }
        return networkInfoList;
    }

    @Override
    public NetworkInfo getActiveNetworkInfo() {
        // May return null when no network is active; each caller in NetworkStateTracker checks for
        // that before reading the type.
        return connectivityManager.getActiveNetworkInfo();
    }
}
