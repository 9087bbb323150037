/*
 * Abstract read-only pair of a discovery URL and a cluster name, created through the builder,
 * whose implementation is DiscoveryServiceConfigValue.
 */
package com.peltara.restclient.discovery;

public abstract class DiscoveryServiceConfig {

    public abstract String getDiscoveryUrl();

    public abstract String getCluster();

    /**
     * Create builder for DiscoveryServiceConfig
     */
    public static Builder builder() {
        // Each call returns a fresh, empty builder, so builders are not shared between callers.
        return new DiscoveryServiceConfigValue.DiscoveryServiceConfigBuilderImpl();
    }

    /**
     * Builder for DiscoveryServiceConfig
     */
    public static abstract class Builder {

        public abstract Builder setDiscoveryUrl(String discoveryUrl);

        public abstract Builder setCluster(String cluster);

        public abstract DiscoveryServiceConfig build();
    }
}
