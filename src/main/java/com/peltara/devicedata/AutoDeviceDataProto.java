/*
 * Immutable value carrying the nine device data fields that DeviceDataProto exposes, together with
 * the builder that creates it. The builder collects values through chained setters. build()
 * constructs an instance only when supportedCapabilities is non-null and removePIIFields has been
 * set, which it tracks in bit 0 of initBits. equals compares against any DeviceDataProto through
 * its getters, and hashCode mixes the same nine fields, so equal instances hash alike.
 */
package com.peltara.devicedata;

import util.ConfigToStringHelper;
import app.parcel.StringUtils2;

import java.util.Set;

import app.strings.NativeCore;

/**
 * Immutable implementation of {@link DeviceDataProto}
 */
public final class AutoDeviceDataProto extends DeviceDataProto {

  /**
   * Non-null whenever the instance comes from the builder, because both the setter and build()
   * reject null; equals and hashCode call methods on it without a null check.
   */
  public final Set<String> supportedCapabilities;
  /**
   * This and the other String fields may be null: equals treats two nulls as equal and hashCode
   * counts a null as 0.
   */
  public final String deviceConfigVersion;
  public final String zalraRiaVersion;
  public final String installSource;
  public final String otaVersion;
  public final String preloadVersion;
  public final String targetMarketChannel;
  public final String lookoutSdkVersion;
  /**
   * When true, DeviceDataReporter leaves the equipment id, phone number and subscriber id out of
   * the cell data it sends.
   */
  public final boolean removePIIFields;

  /**
   * Stores each argument as given, with no checks; validation happens in
   * DeviceDataProtoBuilder.build().
   */
  public AutoDeviceDataProto(
      Set<String> supportedCapabilities,
      String deviceConfigVersion,
      String zalraRiaVersion,
      String installSource,
      String otaVersion,
      String preloadVersion,
      String targetMarketChannel,
      String lookoutSdkVersion,
          boolean removePIIFields) {
    this.supportedCapabilities = supportedCapabilities;
    this.deviceConfigVersion = deviceConfigVersion;
    this.zalraRiaVersion = zalraRiaVersion;
    this.installSource = installSource;
    this.otaVersion = otaVersion;
    this.preloadVersion = preloadVersion;
    this.targetMarketChannel = targetMarketChannel;
    this.lookoutSdkVersion = lookoutSdkVersion;
    this.removePIIFields = removePIIFields;
  }

  @Override
  public Set<String> getSupportedCapabilities() {
    return supportedCapabilities;
  }

  @Override
  public String getDeviceConfigVersion() {
    return deviceConfigVersion;
  }

  @Override
  public String getZalraRiaVersion() {
    return zalraRiaVersion;
  }

  @Override
  public String getInstallSource() {
    return installSource;
  }

  @Override
  public String getOtaVersion() {
    return otaVersion;
  }

  @Override
  public String getPreloadVersion() {
    return preloadVersion;
  }

  @Override
  public String getTargetMarketChannel() {
    return targetMarketChannel;
  }

  @Override
  public String getLookoutSdkVersion() {
    return lookoutSdkVersion;
  }

  @Override
  public boolean getRemovePIIFields() { return removePIIFields; }

  @Override
  public String toString() {
    // Appends each field in declaration order after its own NativeCore.decode string, then passes
    // the builder, the boolean and one more decoded string to ConfigToStringHelper.finish for the
    // final text.
    return ConfigToStringHelper.finish(new StringBuilder(NativeCore.decode(684737217))
      .append(supportedCapabilities).append(NativeCore.decode(761961809))
      .append(deviceConfigVersion).append(NativeCore.decode(1096709585))
      .append(zalraRiaVersion).append(NativeCore.decode(754366654))
      .append(installSource).append(NativeCore.decode(2105936483))
      .append(otaVersion).append(NativeCore.decode(836019652))
      .append(preloadVersion).append(NativeCore.decode(1414334859))
      .append(targetMarketChannel).append(NativeCore.decode(881112665))
      .append(lookoutSdkVersion).append(NativeCore.decode(1792062877)),
      removePIIFields, NativeCore.decode(931671218));
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any DeviceDataProto, not only this class, so the other object's values are read
    // through its getters.
    if (o instanceof DeviceDataProto) {
      DeviceDataProto that = (DeviceDataProto) o;
      // Set.equals compares contents, so two different Set implementations holding the same
      // strings count as equal; each String is then compared null-safely before the boolean.
      return (this.supportedCapabilities.equals(that.getSupportedCapabilities()))
           && ((this.deviceConfigVersion == null) ? (that.getDeviceConfigVersion() == null) : this.deviceConfigVersion.equals(that.getDeviceConfigVersion()))
           && ((this.zalraRiaVersion == null) ? (that.getZalraRiaVersion() == null) : this.zalraRiaVersion.equals(that.getZalraRiaVersion()))
           && ((this.installSource == null) ? (that.getInstallSource() == null) : this.installSource.equals(that.getInstallSource()))
           && ((this.otaVersion == null) ? (that.getOtaVersion() == null) : this.otaVersion.equals(that.getOtaVersion()))
           && ((this.preloadVersion == null) ? (that.getPreloadVersion() == null) : this.preloadVersion.equals(that.getPreloadVersion()))
           && ((this.targetMarketChannel == null) ? (that.getTargetMarketChannel() == null) : this.targetMarketChannel.equals(that.getTargetMarketChannel()))
           && ((this.lookoutSdkVersion == null) ? (that.getLookoutSdkVersion() == null) : this.lookoutSdkVersion.equals(that.getLookoutSdkVersion()))
           && (this.removePIIFields == that.getRemovePIIFields());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in declaration order, h is multiplied by 1000003 and then XORed with that
    // field's hash, and int overflow simply wraps. Example: the first step gives 1 * 1000003 =
    // 1000003, and an empty capability set hashes to 0, so h is still 1000003 after the
    // capabilities are mixed in.
    int h = 1;
    h *= 1000003;
    h ^= this.supportedCapabilities.hashCode();
    h *= 1000003;
    h ^= (deviceConfigVersion == null) ? 0 : this.deviceConfigVersion.hashCode();
    h *= 1000003;
    h ^= (zalraRiaVersion == null) ? 0 : this.zalraRiaVersion.hashCode();
    h *= 1000003;
    h ^= (installSource == null) ? 0 : this.installSource.hashCode();
    h *= 1000003;
    h ^= (otaVersion == null) ? 0 : this.otaVersion.hashCode();
    h *= 1000003;
    h ^= (preloadVersion == null) ? 0 : this.preloadVersion.hashCode();
    h *= 1000003;
    h ^= (targetMarketChannel == null) ? 0 : this.targetMarketChannel.hashCode();
    h *= 1000003;
    h ^= (lookoutSdkVersion == null) ? 0 : this.lookoutSdkVersion.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= removePIIFields ? 1231 : 1237;
    return h;
  }

  /**
   * Mutable builder with public fields. DeviceDataProto.builder() seeds it with an empty
   * capability set and removePIIFields(false), so build() succeeds on that path unless the public
   * fields are assigned directly.
   */
  public static final class DeviceDataProtoBuilder extends DeviceDataProto.Builder {
    public Set<String> supportedCapabilities;
    public String deviceConfigVersion;
    public String zalraRiaVersion;
    public String installSource;
    public String otaVersion;
    public String preloadVersion;
    public String targetMarketChannel;
    public String lookoutSdkVersion;
    public boolean removePIIFields;
    /**
     * Bit 0 is set by removePIIFields(...); a primitive boolean cannot express "never set", so
     * this flag lets build() tell an explicit false from a missing value.
     */
    public byte initBits;


    @Override
    public DeviceDataProto.Builder supportedCapabilities(Set<String> supportedCapabilities) {
      if (supportedCapabilities == null) {
        throw new NullPointerException(NativeCore.decode(76449131));
      }
      this.supportedCapabilities = supportedCapabilities;
      return this;
    }

    @Override
    public DeviceDataProto.Builder deviceConfigVersion(String deviceConfigVersion) {
      this.deviceConfigVersion = deviceConfigVersion;
      return this;
    }

    @Override
    public DeviceDataProto.Builder zalraRiaVersion(String zalraRiaVersion) {
      this.zalraRiaVersion = zalraRiaVersion;
      return this;
    }

    @Override
    public DeviceDataProto.Builder installSource(String installSource) {
      this.installSource = installSource;
      return this;
    }

    @Override
    public DeviceDataProto.Builder otaVersion(String otaVersion) {
      this.otaVersion = otaVersion;
      return this;
    }

    @Override
    public DeviceDataProto.Builder preloadVersion(String preloadVersion) {
      this.preloadVersion = preloadVersion;
      return this;
    }

    @Override
    public DeviceDataProto.Builder targetMarketChannel(String targetMarketChannel) {
      this.targetMarketChannel = targetMarketChannel;
      return this;
    }

    @Override
    public DeviceDataProto.Builder lookoutSdkVersion(String lookoutSdkVersion) {
      this.lookoutSdkVersion = lookoutSdkVersion;
      return this;
    }

    @Override
    public DeviceDataProto.Builder removePIIFields(boolean removePIIFields) {
      this.removePIIFields = removePIIFields;
      // OR-ing the same bit is idempotent: calling the setter twice still leaves initBits at 0x1.
      initBits |= (1 << 0);
      return this;
    }
    @Override
    public DeviceDataProto build() {
      // Requires initBits to be exactly 0x1 and a non-null capability set. Example: new
      // DeviceDataProtoBuilder() with only supportedCapabilities set keeps initBits at 0 and goes
      // to the error path.
      if (initBits == 0x1
          && supportedCapabilities != null) {
        return new AutoDeviceDataProto(
            supportedCapabilities,
            deviceConfigVersion,
            zalraRiaVersion,
            installSource,
            otaVersion,
            preloadVersion,
            targetMarketChannel,
            lookoutSdkVersion,
            removePIIFields);
      }
      // Appends one fragment per missing requirement, so the exception reports both problems when
      // both are absent.
      StringBuilder builder = new StringBuilder();
      if (supportedCapabilities == null) {
        builder.append(NativeCore.decode(1931228453));
      }
      if ((initBits & (1 << 0)) == 0) {
        builder.append(NativeCore.decode(260409719));
      }
      throw new IllegalStateException(StringUtils2.concat(NativeCore.decode(2051127616), builder));
    }
  }

}
