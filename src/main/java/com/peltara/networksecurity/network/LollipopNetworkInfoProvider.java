/*
 * Reports network state through the per-Network ConnectivityManager calls.
 * getConnectedNetworkInfos walks every Network the system lists and keeps the NetworkInfo of those
 * that are connected. getActiveNetworkInfo prefers the network this process is bound to, for
 * example by BackChannelController, and falls back to the system's active network.
 */
package com.peltara.networksecurity.network;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.peltara.androidcommons.util.AndroidVersionUtils;

import java.util.ArrayList;

/**
 * Network info provider that supports Lollipop API
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class LollipopNetworkInfoProvider implements NetworkInfoProvider2 {

    public final ConnectivityManager connectivityManager;
    public final AndroidVersionUtils versionUtils;

    public LollipopNetworkInfoProvider(ConnectivityManager connectivityManager) {
        this.versionUtils = new AndroidVersionUtils();
        this.connectivityManager = connectivityManager;
    }

    @Override
    public ArrayList<NetworkInfo> getConnectedNetworkInfos() {
        final ArrayList<NetworkInfo> connectedInfos = new ArrayList<>();

        // Below Lollipop the list is returned empty without calling getAllNetworks.
        if (versionUtils.isLollipopAndAbove()) {
            final Network[] networks = connectivityManager.getAllNetworks();

            if (networks != null) {
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    // Entries with null info or not connected are skipped, so an empty result
                    // means no network qualified.
                    if (networkInfo != null && networkInfo.isConnected()) {
                        connectedInfos.add(networkInfo);
                    }
                }
            }
        }
        return connectedInfos;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public NetworkInfo getActiveNetworkInfo() {
        Network defaultNetwork = null;
        NetworkInfo defaultConnection = null;
        // Fetched up front so it is ready as the fallback when the process has no bound network.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Marshmallow and later read the binding with getBoundNetworkForProcess; older releases
        // use the static getProcessDefaultNetwork.
        if (versionUtils.isVersionAndAbove(Build.VERSION_CODES.M)) {
            defaultNetwork = connectivityManager.getBoundNetworkForProcess();
        } else {
            defaultNetwork = ConnectivityManager.getProcessDefaultNetwork();
        }

        if (defaultNetwork != null) {
            // A bound network wins even when the system's active network differs; the result can
            // still be null if the bound network has no info.
            defaultConnection = connectivityManager.getNetworkInfo(defaultNetwork);
        } else {
            defaultConnection = activeNetworkInfo;
        }

        return defaultConnection;
    }
}
