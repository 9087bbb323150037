/*
 * Jackson model that turns the url and cluster_id fields of a config entry into a
 * DiscoveryServiceConfig, built at construction; the no-argument form leaves it null to mean no
 * discovery service.
 */
package com.peltara.deviceconfig.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.peltara.restclient.discovery.DiscoveryServiceConfig;

import app.strings.NativeCore;

/**
 * Unknown JSON fields are skipped, so extra server fields do not fail parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiscoveryServiceConfigWrapper {
    public final DiscoveryServiceConfig discoveryServiceConfig;

    @JsonCreator
    public DiscoveryServiceConfigWrapper(@JsonProperty("url") String url, @JsonProperty("cluster_id") String clusterId) {
        this.discoveryServiceConfig = DiscoveryServiceConfig.builder().setCluster(clusterId).setDiscoveryUrl(url).build();
    }

    /** No discovery service configured. */
    public DiscoveryServiceConfigWrapper() {
        this.discoveryServiceConfig = null;
    }

    public DiscoveryServiceConfig getDiscoveryServiceConfig() {
        return discoveryServiceConfig;
    }

    @Override
    public String toString() {
        // A null config gets fixed text instead of a NullPointerException.
        if (discoveryServiceConfig == null) {
            return NativeCore.d(1744805285);
        }
        return discoveryServiceConfig.toString() + NativeCore.d(137142284);
    }
}
