package com.peltara.sdkdevicesecurity;

import com.peltara.sdkdevicesecurity.internal.SdkDeviceSecurityStarter;

/**
 * Contains the Device Security API that starts root detection and the device scans.
 */
public class SdkDeviceSecurity {

    /**
     * The starter stores the listener and rejects a null one; a repeat call only swaps the
     * listener.
     */
    public static void initializeWithConfig(SdkDeviceSecurityConfig sdkDeviceSecurityConfig, SdkDeviceSecurityListener listener) {
        SdkDeviceSecurityStarter.INSTANCE.initialize(sdkDeviceSecurityConfig, listener);
    }
}
