package com.peltara.sdkdevicesecurity.internal.config;

import com.peltara.sdkdevicesecurity.SdkDeviceSecurityConfig;

/**
 * The Enterprise mode configuration: whether a config update triggers a device rescan.
 */
public abstract class SdkEnterpriseDeviceSecurityConfig extends SdkDeviceSecurityConfig {

    public abstract boolean scanOnConfig();
}
