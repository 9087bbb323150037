package com.peltara.restclient.proxy;

import com.peltara.restclient.discovery.DiscoveryServiceConfig;

/**
 * Supplies the discovery service's settings.
 */
public interface DiscoveryServiceConfigProvider {

    DiscoveryServiceConfig getHsmDiscoveryServiceConfig();

    DiscoveryServiceConfig getFipsDiscoveryServiceConfig();

    DiscoveryServiceConfig getGovernmentCanadaDiscoveryServiceConfig();

    DiscoveryServiceConfig getDefaultDiscoveryServiceConfig();

    DiscoveryServiceConfig getAustraliaDiscoveryServiceConfig();

    DiscoveryServiceConfig getUnitedKingdomDiscoveryServiceConfig();

    DiscoveryServiceConfig getIndiaDiscoveryServiceConfig();

    DiscoveryServiceConfig getSingaporeDiscoveryServiceConfig();

    DiscoveryServiceConfig getCanadaDiscoveryServiceConfig();

    DiscoveryServiceConfig getEuropeDiscoveryServiceConfig();
}
