/*
 * Defines the SDK-wide configuration as four per-module parts (core, app, device and network), set
 * through a chained builder.
 */
package com.peltara.sdksecurity;

import com.peltara.sdkappsecurity.SdkAppSecurityConfig;
import com.peltara.sdkcoresecurity.SdkCoreSecurityConfig;
import com.peltara.sdkdevicesecurity.SdkDeviceSecurityConfig;
import com.peltara.sdknetworksecurity.SdkNetworkSecurityConfig;

public abstract class SdkSecurityConfig {
  /**
   * Each call returns a fresh SdkSecurityConfigBuilderImpl, whose parts start null until they are
   * set.
   */
  public static Builder builder() {
    return new SdkSecurityConfigImpl.SdkSecurityConfigBuilderImpl();
  }

  public abstract SdkCoreSecurityConfig getSdkCoreSecurityConfig();

  public abstract SdkAppSecurityConfig getSdkAppSecurityConfig();

  public abstract SdkDeviceSecurityConfig getSdkDeviceSecurityConfig();

  public abstract SdkNetworkSecurityConfig getSdkNetworkSecurityConfig();


  /**
   * Setters return the builder for chaining; build() produces a holder with final fields
   * containing whatever was set.
   */
  public abstract static class Builder {
    public abstract SdkSecurityConfig build();

    public abstract Builder sdkCoreSecurityConfig(SdkCoreSecurityConfig sdkCoreSecurityConfig);

    public abstract Builder sdkAppSecurityConfig(SdkAppSecurityConfig sdkAppSecurityConfig);

    public abstract Builder sdkDeviceSecurityConfig(SdkDeviceSecurityConfig sdkDeviceSecurityConfig);

    public abstract Builder sdkNetworkSecurityConfig(SdkNetworkSecurityConfig sdkNetworkSecurityConfig);

  }
}
