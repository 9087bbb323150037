package com.peltara.sdkdevicesecurity;

/**
 * Has no members of its own. Subclasses carry the configuration passed to initializeWithConfig.
 */
public abstract class SdkDeviceSecurityConfig {
}
