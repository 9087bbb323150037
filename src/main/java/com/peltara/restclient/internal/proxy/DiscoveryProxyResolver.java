/*
 * Turns a ProxyCode into a discovery URL and cluster pair. It picks one of the region-specific
 * DiscoveryServiceConfig objects from the injected provider, then reads that config's two fields.
 * The choice is made by enum ordinal, and a code with no matching case gets a built placeholder
 * config rather than an exception.
 */
package com.peltara.restclient.internal.proxy;

import android.util.Pair;

import com.peltara.restclient.discovery.DiscoveryServiceConfig;
import com.peltara.restclient.proxy.DiscoveryProxyMap;
import com.peltara.restclient.proxy.DiscoveryServiceConfigProvider;

/**
 * Map a code to a stage name and discovery URL.
 */
public final class DiscoveryProxyResolver {
  public final DiscoveryServiceConfigProvider discoveryServiceConfigProvider;

  public DiscoveryProxyResolver(DiscoveryServiceConfigProvider discoveryServiceConfigProvider) {
    this.discoveryServiceConfigProvider = discoveryServiceConfigProvider;
  }

  /**
   * @param proxyCode pre-defined codes for some of endpoints
   *
   * @return pair of discoveryURL and corresponding stageName assigned to requested proxy code
   */
  public final Pair<String, String> getDiscoveryUrlAndCluster(DiscoveryProxyMap.ProxyCode proxyCode) {
    DiscoveryServiceConfig discoveryServiceConfig;
    // Selection depends on the declaration order of ProxyCode: ordinals 1 through 10 map to
    // provider getters, so reordering or inserting enum constants changes which config a code
    // gets.
    switch (proxyCode.ordinal()) {
      case 1:
        discoveryServiceConfig = discoveryServiceConfigProvider.getDefaultDiscoveryServiceConfig();
        break;
      case 2:
        discoveryServiceConfig = discoveryServiceConfigProvider.getFipsDiscoveryServiceConfig();
        break;
      case 3:
        discoveryServiceConfig = discoveryServiceConfigProvider.getHsmDiscoveryServiceConfig();
        break;
      case 4:
        discoveryServiceConfig = discoveryServiceConfigProvider.getEuropeDiscoveryServiceConfig();
        break;
      case 5:
        discoveryServiceConfig = discoveryServiceConfigProvider.getIndiaDiscoveryServiceConfig();
        break;
      case 6:
        discoveryServiceConfig =
            discoveryServiceConfigProvider.getSingaporeDiscoveryServiceConfig();
        break;
      case 7:
        discoveryServiceConfig = discoveryServiceConfigProvider.getCanadaDiscoveryServiceConfig();
        break;
      case 8:
        discoveryServiceConfig =
            discoveryServiceConfigProvider.getUnitedKingdomDiscoveryServiceConfig();
        break;
      case 9:
        discoveryServiceConfig =
            discoveryServiceConfigProvider.getAustraliaDiscoveryServiceConfig();
        break;
      case 10:
        discoveryServiceConfig =
            discoveryServiceConfigProvider.getGovernmentCanadaDiscoveryServiceConfig();
        break;
      // Any other ordinal, including 0, yields a config whose URL and cluster are these literal
      // message strings, so callers receive text values rather than null.
      default:
        discoveryServiceConfig =
            DiscoveryServiceConfig.builder().setDiscoveryUrl(
                "No such discovery url given proxy code").setCluster(
                "No such cluster id given proxy code").build();
        break;
    }
    // The pair holds the URL first and the cluster second, which is the order callers read through
    // first and second.
    return new Pair<>(discoveryServiceConfig.getDiscoveryUrl(), discoveryServiceConfig.getCluster());
  }
}
