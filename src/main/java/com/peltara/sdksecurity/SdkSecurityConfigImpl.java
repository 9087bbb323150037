/*
 * Holds the four module configurations in final fields and gives the config value semantics.
 * equals() and hashCode() combine all four parts, treating null as a value of its own, and
 * toString() joins their string forms. The nested builder collects parts in mutable fields and
 * copies them into a new instance on build(), so later builder changes do not affect configs
 * already built.
 */
package com.peltara.sdksecurity;

import com.peltara.sdkappsecurity.SdkAppSecurityConfig;
import com.peltara.sdkcoresecurity.SdkCoreSecurityConfig;
import com.peltara.sdkdevicesecurity.SdkDeviceSecurityConfig;
import com.peltara.sdknetworksecurity.SdkNetworkSecurityConfig;

import app.strings.H_2;

public final class SdkSecurityConfigImpl extends SdkSecurityConfig {

  public final SdkCoreSecurityConfig coreConfig;
  public final SdkAppSecurityConfig appConfig;
  public final SdkDeviceSecurityConfig deviceConfig;
  public final SdkNetworkSecurityConfig networkConfig;

  public SdkSecurityConfigImpl(
      SdkCoreSecurityConfig coreConfig,
      SdkAppSecurityConfig appConfig,
      SdkDeviceSecurityConfig deviceConfig,
      SdkNetworkSecurityConfig networkConfig) {
    this.coreConfig = coreConfig;
    this.appConfig = appConfig;
    this.deviceConfig = deviceConfig;
    this.networkConfig = networkConfig;
  }

  @Override
  public SdkCoreSecurityConfig getSdkCoreSecurityConfig() {
    return coreConfig;
  }

  @Override
  public SdkAppSecurityConfig getSdkAppSecurityConfig() {
    return appConfig;
  }

  @Override
  public SdkDeviceSecurityConfig getSdkDeviceSecurityConfig() {
    return deviceConfig;
  }

  @Override
  public SdkNetworkSecurityConfig getSdkNetworkSecurityConfig() {
    return networkConfig;
  }

  @Override
  public String toString() {
    // Each part's string form is placed between fixed text pieces returned by H_2.d; a null part
    // prints as "null".
    return H_2.d(2063651818)
        + coreConfig + H_2.d(1318333566)
        + appConfig + H_2.d(704052049)
        + deviceConfig + H_2.d(1103029081)
        + networkConfig
        + H_2.d(2016161263);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SdkSecurityConfig and reads the other side through its getters, so a different
    // implementation with equal parts compares equal. A part matches if both sides are null or if
    // this side's equals() holds.
    if (o instanceof SdkSecurityConfig) {
      SdkSecurityConfig that = (SdkSecurityConfig) o;
      return ((this.coreConfig == null) ? (that.getSdkCoreSecurityConfig() == null) : this.coreConfig.equals(that.getSdkCoreSecurityConfig()))
           && ((this.appConfig == null) ? (that.getSdkAppSecurityConfig() == null) : this.appConfig.equals(that.getSdkAppSecurityConfig()))
           && ((this.deviceConfig == null) ? (that.getSdkDeviceSecurityConfig() == null) : this.deviceConfig.equals(that.getSdkDeviceSecurityConfig()))
           && ((this.networkConfig == null) ? (that.getSdkNetworkSecurityConfig() == null) : this.networkConfig.equals(that.getSdkNetworkSecurityConfig()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-xor over the four parts in a fixed order, using the same fields as equals() so
    // that equal configs hash alike. A null part contributes 0, so with all four null the result
    // is 1 multiplied by 1000003 four times, wrapping on int overflow.
    int h = 1;
    h *= 1000003;
    h ^= (coreConfig == null) ? 0 : this.coreConfig.hashCode();
    h *= 1000003;
    h ^= (appConfig == null) ? 0 : this.appConfig.hashCode();
    h *= 1000003;
    h ^= (deviceConfig == null) ? 0 : this.deviceConfig.hashCode();
    h *= 1000003;
    h ^= (networkConfig == null) ? 0 : this.networkConfig.hashCode();
    return h;
  }

  /**
   * Unset parts stay null; build() neither checks nor fills them, so callers must supply defaults.
   */
  public static final class SdkSecurityConfigBuilderImpl extends SdkSecurityConfig.Builder {
    public SdkCoreSecurityConfig coreConfig;
    public SdkAppSecurityConfig appConfig;
    public SdkDeviceSecurityConfig deviceConfig;
    public SdkNetworkSecurityConfig networkConfig;

    @Override
    public SdkSecurityConfig.Builder sdkCoreSecurityConfig(SdkCoreSecurityConfig sdkCoreSecurityConfig) {
      // Calling a setter again replaces the earlier value.
      this.coreConfig = sdkCoreSecurityConfig;
      return this;
    }

    @Override
    public SdkSecurityConfig.Builder sdkAppSecurityConfig(SdkAppSecurityConfig sdkAppSecurityConfig) {
      this.appConfig = sdkAppSecurityConfig;
      return this;
    }

    @Override
    public SdkSecurityConfig.Builder sdkDeviceSecurityConfig(SdkDeviceSecurityConfig sdkDeviceSecurityConfig) {
      this.deviceConfig = sdkDeviceSecurityConfig;
      return this;
    }

    @Override
    public SdkSecurityConfig.Builder sdkNetworkSecurityConfig(SdkNetworkSecurityConfig sdkNetworkSecurityConfig) {
      this.networkConfig = sdkNetworkSecurityConfig;
      return this;
    }

    @Override
    public SdkSecurityConfig build() {
      return new SdkSecurityConfigImpl(
          this.coreConfig,
          this.appConfig,
          this.deviceConfig,
          this.networkConfig);
    }
  }

}
