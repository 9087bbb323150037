package com.peltara.networksecurity.network;

import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Abstract network info provider. Use {@link NetworkUtilsFactory} to create new instances.
 */
public interface NetworkInfoProvider2 {
    /**
     * Retrieve the list of connected NetworkInfo instances.
     *
     * @return the list of connected NetworkInfo instances.
     */
    ArrayList<NetworkInfo> getConnectedNetworkInfos();

    /**
     * Retrieve the active NetworkInfo.
     *
     * @return the active NetworkInfo. Null if no active NetworkInfo.
     */
    NetworkInfo getActiveNetworkInfo();
}
