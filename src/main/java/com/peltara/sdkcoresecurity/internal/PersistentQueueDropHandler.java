package com.peltara.sdkcoresecurity.internal;

import com.peltara.commonplatform.BuildConfigWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.persistentqueue.PersistentQueueRequestHandlerGroup;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerFactory;
import com.peltara.security.threatnet.policy.v3.devicesetting.DeviceSettings;

import java.util.List;

/** Checks if blocking persistent queue requests should be dropped */
public final class PersistentQueueDropHandler implements PersistentQueueRequestHandlerGroup {
    @Override
    public final boolean shouldDropBlockingRequest() {
        SdkCoreSecurityComponentImpl component = Components.from(SdkCoreSecurityComponentImpl.class);
        PolicyManager policyManager;
        // Uses the same component lock as KeyMasterAuthErrorHandler.
        synchronized (component) {
            policyManager = new PolicyManagerFactory(component.appContext).create();
        }
        BuildConfigWrapper buildConfig = Components.from(SdkCoreSecurityComponentImpl.class).buildConfigWrapper();

        List<DeviceSettings.DeviceSetting> settings = policyManager.getDeviceSettings();
        // A null settings list falls through to the default of not dropping.
        if (settings != null) {
            for (DeviceSettings.DeviceSetting setting : settings) {
                // The first setting with id 4 decides, evaluated against the client platform
                // version.
                if (setting.getSettingId() == 4) {
                    return setting.isEnabled(buildConfig.getClientPlatformVersion());
                }
            }
        }

        // the default is that we should NOT drop blocking requests if the
        // error handling policy isn't specified in the policy file
        return false;
    }
}
