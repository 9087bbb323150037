package com.peltara.deviceconfig.model;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;

/**
 * Device config of the feature flags. Every flag is off until the cloud turns it on.
 */
public class FeatureSettingsConfig extends BaseDeviceConfig<FeatureFlagsConfig> {
    public static final String KEY = "feature_flags";
    public static final FeatureFlagsConfig DEFAULT_CONFIG =
            new FeatureFlagsConfig(null, null, null, null, null, null, null, null, null, null);

    public FeatureSettingsConfig() {
        super(new DeviceConfigDataStore<>(KEY, FeatureFlagsConfig.class,
                Components.from(AndroidComponent.class).context()), KEY, DEFAULT_CONFIG);
    }

    public boolean getSafeBrowsingPrivateIp() {
        return getConfig().safeBrowsingPrivateIp;
    }
}
