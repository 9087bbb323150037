package com.peltara.deviceconfig.model;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;

/**
 * Device config of the app security feature: whether it is on. On until the cloud says otherwise.
 */
public class AppSecurityDeviceConfig extends BaseDeviceConfig<EnabledConfig> {
    public static final String KEY = "app_security";
    public static final EnabledConfig DEFAULT_CONFIG = new EnabledConfig(true);

    public AppSecurityDeviceConfig() {
        super(new DeviceConfigDataStore<>(KEY, EnabledConfig.class,
                Components.from(AndroidComponent.class).context()), KEY, DEFAULT_CONFIG);
    }
}
