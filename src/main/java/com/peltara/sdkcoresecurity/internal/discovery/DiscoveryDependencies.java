/*
 * Bundles the REST client's network settings datastore and a class logger, both fetched once when
 * an instance is built.
 */
package com.peltara.sdkcoresecurity.internal.discovery;

import com.peltara.commonplatform.Components;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.proxy.NetworkSettingsDatastore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DiscoveryDependencies {
    public final NetworkSettingsDatastore networkSettings = Components.from(LookoutRestClientComponent.class).networkSettingsDatastore();

    public final Logger logger = LoggerFactory.getLogger(DiscoveryDependencies.class);
}
