package com.peltara.sdkappsecurity;

/**
 * A SdkAppSecurityConfig is passed when initializing the App Security sdk component.
 */
public abstract class SdkAppSecurityConfig {
}
