package com.peltara.deviceconfig;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.deviceconfig.model.BaseDeviceConfig;
import java.util.Set;

/**
 * What this module takes from the host component.
 */
public interface DeviceConfigComponent extends AndroidComponent {
    DeviceConfigScheduler deviceConfigScheduler();

    DeviceConfigStatusStore deviceConfigStatusStore();

    DeviceConfigUpdateSuccessCallback deviceConfigUpdateSuccessCallback();

    DeviceConfigUpdater deviceConfigUpdater();

    Set<BaseDeviceConfig<?>> deviceConfigs();
}
