/*
 * Hands out process-wide singletons chosen by platform version: a NetworkInfoProvider2 and a
 * NetworkController, each created on first request and kept in a static field. Before Lollipop it
 * uses ConnectivityNetworkInfoProvider and NoOpNetworkController. From Lollipop on, it uses
 * LollipopNetworkInfoProvider and BackChannelController. Both getters hold the static LOCK, so
 * concurrent first calls from different instances create only one object of each kind.
 */
package com.peltara.networksecurity.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.peltara.androidcommons.util.AndroidVersionUtils;

/**
 * Class that ensures that Controller and InfoProvider singletons are instantiated properly
 */
public class NetworkUtilsFactory {

    public final static Object LOCK = new Object();
    public final ConnectivityManager connectivityManager;
    public final AndroidVersionUtils versionUtils;
    /**
     * Shared by all instances; each singleton keeps the ConnectivityManager of whichever instance
     * asked first.
     */
    public static NetworkController sharedNetworkController;
    public static NetworkInfoProvider2 sharedNetworkInfoProvider;

    public NetworkUtilsFactory(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        versionUtils = new AndroidVersionUtils();
    }

    public final NetworkInfoProvider2 getNetworkInfoProvider() {
        synchronized (LOCK) {
            if (sharedNetworkInfoProvider == null) {
                if (versionUtils.isPreLollipop()) {
                    sharedNetworkInfoProvider = new ConnectivityNetworkInfoProvider(connectivityManager);
                } else {
                    sharedNetworkInfoProvider = new LollipopNetworkInfoProvider(connectivityManager);
                }
            }
            return sharedNetworkInfoProvider;
        }
    }

    public NetworkController createNetworkController() {
        synchronized (LOCK) {
            if (sharedNetworkController == null) {
                if (versionUtils.isPreLollipop()) {
                    sharedNetworkController = new NoOpNetworkController();
                } else {
                    sharedNetworkController = new BackChannelController(connectivityManager);
                }
            }
            return sharedNetworkController;
        }
    }
}
