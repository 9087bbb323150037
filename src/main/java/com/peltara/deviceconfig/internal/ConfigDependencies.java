/*
 * Gathers what the config fetch needs: a rest client factory from the component registry, a
 * ThreadUtils for thread checks and a Jackson ObjectMapper for parsing responses.
 */
package com.peltara.deviceconfig.internal;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.peltara.androidcommons.util.ThreadUtils;
import com.peltara.commonplatform.Components;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestClientFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the components used to fetch and parse the device config.
 */
public final class ConfigDependencies {
    /**
     * Static, so all instances share one logger, and DeviceConfigUpdateTask logs its request
     * warnings through it.
     */
    public static final Logger log = LoggerFactory.getLogger(ConfigDependencies.class);

    public final LookoutRestClientFactory restClientFactory;
    public final ThreadUtils threadUtils;
    public final ObjectMapper objectMapper;

    public ConfigDependencies() {
        restClientFactory = Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory();
        threadUtils = new ThreadUtils();

        objectMapper = new ObjectMapper();
    }
}
