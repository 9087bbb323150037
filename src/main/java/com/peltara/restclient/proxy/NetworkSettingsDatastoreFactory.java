package com.peltara.restclient.proxy;

import com.peltara.restclient.internal.proxy.SharedPrefsNetworkSettingsDatastore;

public class NetworkSettingsDatastoreFactory {

    /**
     * Each call builds a new SharedPrefsNetworkSettingsDatastore; all of them read and write the
     * same preferences file.
     */
    public NetworkSettingsDatastore createNetworkSettingsDatastore() {
        return new SharedPrefsNetworkSettingsDatastore();
    }
}
