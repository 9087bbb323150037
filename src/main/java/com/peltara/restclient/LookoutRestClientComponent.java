package com.peltara.restclient;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.restclient.proxy.DiscoveryServiceConfigProvider;
import com.peltara.restclient.proxy.NetworkSettingsDatastore;

/**
 * What the rest client takes from the host: its client factory, network settings and user agent.
 */
public interface LookoutRestClientComponent extends AndroidComponent {

    LookoutRestClientFactory lookoutRestClientFactory();

    NetworkSettingsDatastore networkSettingsDatastore();

    UserAgentConfig userAgentConfig();

    DiscoveryServiceConfigProvider discoveryServiceConfigProvider();
}
