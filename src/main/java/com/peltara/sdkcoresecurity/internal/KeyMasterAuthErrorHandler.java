/*
 * Decides whether a key master authorization failure should be handled. It builds a fresh policy
 * manager, finds device setting 3 and evaluates it for the running client platform version. When
 * the policy lists no such setting, handling stays on by default.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.commonplatform.BuildConfigWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.policymanager.PolicyFileException;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerFactory;
import com.peltara.restclient.KeyMasterAuthorizationHandlerGroup;
import com.peltara.security.threatnet.policy.v3.devicesetting.DeviceSettings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Checks if key master authorization error handling should be done */
public final class KeyMasterAuthErrorHandler implements KeyMasterAuthorizationHandlerGroup {
    public final Logger logger;

    public KeyMasterAuthErrorHandler() {
        logger = LoggerFactory.getLogger(KeyMasterAuthErrorHandler.class);
    }

    @Override
    public final boolean shouldHandleAuthError() {
        SdkCoreSecurityComponentImpl component = Components.from(SdkCoreSecurityComponentImpl.class);
        PolicyManager policyManager;
        // Only creation of the policy manager runs while holding the component's monitor, which
        // serializes it with other code locking the same component; the settings read below is not
        // guarded.
        synchronized (component) {
            policyManager = new PolicyManagerFactory(component.appContext).create();
        }
        BuildConfigWrapper buildConfig = Components.from(SdkCoreSecurityComponentImpl.class)
                .buildConfigWrapper();

        {
            for (DeviceSettings.DeviceSetting setting : policyManager.getDeviceSettings()) {
                // The first setting with id 3 decides; any later entries with the same id are
                // ignored.
                if (setting.getSettingId() == 3L) {
                    return setting.isEnabled(buildConfig.getClientPlatformVersion());
                }
            }

            // the default is that we should handle authorization failures if the
            // error handling policy isn't specified in the policy file
            return true;
        }
    }
}
