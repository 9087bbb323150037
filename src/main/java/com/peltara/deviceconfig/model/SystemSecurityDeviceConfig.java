package com.peltara.deviceconfig.model;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;

/**
 * Device config of the system security feature: whether it is on. On until the cloud says
 * otherwise.
 */
public class SystemSecurityDeviceConfig extends BaseDeviceConfig<SimpleEnabledConfig> {
    public static final String KEY = "system_security";
    public static final SimpleEnabledConfig DEFAULT_CONFIG = new SimpleEnabledConfig(true);

    public SystemSecurityDeviceConfig() {
        super(new DeviceConfigDataStore<>(KEY, SimpleEnabledConfig.class,
                Components.from(AndroidComponent.class).context()), KEY, DEFAULT_CONFIG);
    }
}
