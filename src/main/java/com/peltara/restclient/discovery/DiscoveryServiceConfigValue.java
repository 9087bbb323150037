/*
 * Immutable implementation of DiscoveryServiceConfig together with its builder. The builder
 * collects the URL and cluster in mutable fields, and build copies them into a new value. Equality
 * and hashing are null-safe over both fields.
 */
package com.peltara.restclient.discovery;

import app.strings.NativeCore;

public final class DiscoveryServiceConfigValue extends DiscoveryServiceConfig {

    public final String discoveryUrl;
    public final String cluster;

    public DiscoveryServiceConfigValue (
        final String discoveryUrl,
        final String cluster
        ) {
        this.discoveryUrl = discoveryUrl;
        this.cluster = cluster;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getDiscoveryUrl() {
        return discoveryUrl;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getCluster() {
        return cluster;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any DiscoveryServiceConfig is accepted and compared through its getters, not only
        // instances of this class.
        if (obj instanceof DiscoveryServiceConfig) {
            DiscoveryServiceConfig that = (DiscoveryServiceConfig) obj;
            return (this.discoveryUrl == null ? that.getDiscoveryUrl() == null : this.discoveryUrl.equals(that.getDiscoveryUrl()))
                 && (this.cluster == null ? that.getCluster() == null : this.cluster.equals(that.getCluster()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiply-then-xor mix over both fields. With both fields null the result is 1000003 *
        // 1000003 wrapped to int, which is -721379959.
        int h = 1;
        h *= 1000003;
        h ^= (discoveryUrl == null) ? 0 : this.discoveryUrl.hashCode();
        h *= 1000003;
        h ^= (cluster == null) ? 0 : this.cluster.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return NativeCore.d(272819803) + discoveryUrl + NativeCore.d(1581447435)
            + cluster + NativeCore.d(750336755);
    }


    public static final class DiscoveryServiceConfigBuilderImpl extends Builder {

        public String discoveryUrl;
        public String cluster;

        public DiscoveryServiceConfigBuilderImpl() {
        }

        /**
         * No field is checked, so a setter that was never called leaves null in the value. The
         * builder can be reused, and each build creates a separate value.
         */
        @Override
        public final DiscoveryServiceConfig build() {
            DiscoveryServiceConfig result = new DiscoveryServiceConfigValue(discoveryUrl, cluster);
            return result;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final DiscoveryServiceConfig.Builder setDiscoveryUrl(String discoveryUrl) {
            // Returns this so setters can be chained before build.
            this.discoveryUrl = discoveryUrl;
            return this;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final DiscoveryServiceConfig.Builder setCluster(String cluster) {
            this.cluster = cluster;
            return this;
        }

    }

}
