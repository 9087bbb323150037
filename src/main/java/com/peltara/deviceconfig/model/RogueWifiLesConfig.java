package com.peltara.deviceconfig.model;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;

/**
 * Device config that turns rogue Wi-Fi detection on or off. On until the cloud says otherwise.
 */
public class RogueWifiLesConfig extends BaseDeviceConfig<EnabledSetting> {
    public static final String KEY = "rogue_wifi";
    public static final EnabledSetting DEFAULT_CONFIG = new EnabledSetting(true);

    public RogueWifiLesConfig() {
        super(new DeviceConfigDataStore<>(KEY, EnabledSetting.class,
                Components.from(AndroidComponent.class).context()), KEY, DEFAULT_CONFIG);
    }

    public boolean isEnabled() {
        return getConfig().enabled;
    }
}
