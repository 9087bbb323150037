package com.peltara.deviceconfig.model;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;

/**
 * Device config that points the client at a discovery service; with none stored its discovery
 * config is null.
 */
public class DiscoveryServiceDeviceConfig extends BaseDeviceConfig<DiscoveryServiceConfigWrapper> {
    public static final String KEY = "discovery_service";
    public static final DiscoveryServiceConfigWrapper DEFAULT_CONFIG = new DiscoveryServiceConfigWrapper();

    public DiscoveryServiceDeviceConfig() {
        super(new DeviceConfigDataStore<>(KEY, DiscoveryServiceConfigWrapper.class,
                Components.from(AndroidComponent.class).context()), KEY, DEFAULT_CONFIG);
    }
}
