/*
 * Holds enrollment settings in final fields and builds them step by step. BuilderImpl collects
 * values through chained setters and rejects null for enrollmentType, appName and appVersion. It
 * also records in initBits which of the three boolean settings were given. build checks all of
 * these before calling the constructor, or throws naming what is missing. The resulting
 * EnrollmentConfigImpl returns its fields from the getters, and it compares and hashes by value
 * against any EnrollmentConfig.
 */
package com.peltara.enrollment;

import text.StringConcat;

import app.strings.NativeCore;

import util.ConfigToStringHelper;

import java.util.Map;

public final class EnrollmentConfigImpl extends EnrollmentConfig {
  public final EnrollmentConfig.EnrollmentType enrollmentType;
  public final boolean skipDiscoverySignatureVerification;
  public final String apiKey;
  public final String appName;
  public final String appVersion;
  public final EnrollmentConfig.DeviceConflictPolicy deviceConflictPolicy;
  public final String sdkVersion;
  public final String externalIdentifier;
  public final Map<String, String> additionalIdentifiers;
  public final EnrollmentListener enrollmentListener;
  public final boolean workProfile;
  public final boolean dualEnrollmentRequired;

  /**
   * Stores the arguments as given, without checks, and keeps the map reference. equals and
   * hashCode call methods on enrollmentType, appName and appVersion directly, so these must be
   * non-null, which build ensures.
   */
  public EnrollmentConfigImpl(
      EnrollmentConfig.EnrollmentType enrollmentType,
      boolean skipDiscoverySignatureVerification,
      String apiKey,
      String appName,
      String appVersion,
      EnrollmentConfig.DeviceConflictPolicy deviceConflictPolicy,
      String sdkVersion,
      String externalIdentifier,
      Map<String, String> additionalIdentifiers,
      EnrollmentListener enrollmentListener,
      boolean workProfile,
      boolean dualEnrollmentRequired) {
    this.enrollmentType = enrollmentType;
    this.skipDiscoverySignatureVerification = skipDiscoverySignatureVerification;
    this.apiKey = apiKey;
    this.appName = appName;
    this.appVersion = appVersion;
    this.deviceConflictPolicy = deviceConflictPolicy;
    this.sdkVersion = sdkVersion;
    this.externalIdentifier = externalIdentifier;
    this.additionalIdentifiers = additionalIdentifiers;
    this.enrollmentListener = enrollmentListener;
    this.workProfile = workProfile;
    this.dualEnrollmentRequired = dualEnrollmentRequired;
  }

  @Override
  public EnrollmentConfig.EnrollmentType getEnrollmentType() {
    return enrollmentType;
  }

  @Override
  public boolean getSkipDiscoverySignatureVerification() {
    return skipDiscoverySignatureVerification;
  }

  @Override
  public String getApiKey() {
    return apiKey;
  }

  @Override
  public String getAppName() {
    return appName;
  }

  @Override
  public String getAppVersion() {
    return appVersion;
  }

  @Override
  public EnrollmentConfig.DeviceConflictPolicy getDeviceConflictPolicy() {
    return deviceConflictPolicy;
  }

  @Override
  public String getSdkVersion() {
    return sdkVersion;
  }

  @Override
  public String getExternalIdentifier() {
    return externalIdentifier;
  }

  @Override
  public Map<String, String> getAdditionalIdentifiers() {
    return additionalIdentifiers;
  }

  @Override
  public EnrollmentListener getEnrollmentListener() {
    return enrollmentListener;
  }

  @Override
  public boolean isWorkProfile() {
    return workProfile;
  }

  @Override
  public boolean getDualEnrollmentRequired() {
    return dualEnrollmentRequired;
  }

  /**
   * Appends each field in declaration order, each followed by a string from NativeCore.decode. The
   * builder, the last field and a closing string then go to ConfigToStringHelper.finish, which
   * produces the text.
   */
  @Override
  public String toString() {
    return ConfigToStringHelper.finish(new StringBuilder(NativeCore.decode(1109567244))
        .append(enrollmentType).append(NativeCore.decode(1477523024))
        .append(skipDiscoverySignatureVerification).append(NativeCore.decode(712809633))
        .append(apiKey).append(NativeCore.decode(982645904))
        .append(appName).append(NativeCore.decode(1798999444))
        .append(appVersion).append(NativeCore.decode(529917272))
        .append(deviceConflictPolicy).append(NativeCore.decode(313585706))
        .append(sdkVersion).append(NativeCore.decode(1804312847))
        .append(externalIdentifier).append(NativeCore.decode(135184148))
        .append(additionalIdentifiers).append(NativeCore.decode(1813648803))
        .append(enrollmentListener).append(NativeCore.decode(468378856))
        .append(workProfile).append(NativeCore.decode(471908874)),
        dualEnrollmentRequired, NativeCore.decode(953926505));
  }

  @Override
  public boolean equals(Object o) {
    // The identity shortcut returns true without comparing fields.
    if (o == this) {
      return true;
    }
    // Accepts any EnrollmentConfig, not only this class, and reads the other side through its
    // getters, so another implementation with the same values counts as equal. Anything else,
    // including null, falls through to false.
    if (o instanceof EnrollmentConfig) {
      EnrollmentConfig that = (EnrollmentConfig) o;
      // enrollmentType, appName and appVersion are compared without a null guard, because build
      // never lets them be null. The other reference fields treat two nulls as equal.
      return (this.enrollmentType.equals(that.getEnrollmentType()))
           && (this.skipDiscoverySignatureVerification == that.getSkipDiscoverySignatureVerification())
           && ((this.apiKey == null) ? (that.getApiKey() == null) : this.apiKey.equals(that.getApiKey()))
           && (this.appName.equals(that.getAppName()))
           && (this.appVersion.equals(that.getAppVersion()))
           && ((this.deviceConflictPolicy == null) ? (that.getDeviceConflictPolicy() == null) : this.deviceConflictPolicy.equals(that.getDeviceConflictPolicy()))
           && ((this.sdkVersion == null) ? (that.getSdkVersion() == null) : this.sdkVersion.equals(that.getSdkVersion()))
           && ((this.externalIdentifier == null) ? (that.getExternalIdentifier() == null) : this.externalIdentifier.equals(that.getExternalIdentifier()))
           && ((this.additionalIdentifiers == null) ? (that.getAdditionalIdentifiers() == null) : this.additionalIdentifiers.equals(that.getAdditionalIdentifiers()))
           && ((this.enrollmentListener == null) ? (that.getEnrollmentListener() == null) : this.enrollmentListener.equals(that.getEnrollmentListener()))
           && (this.workProfile == that.isWorkProfile())
           && (this.dualEnrollmentRequired == that.getDualEnrollmentRequired());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in declaration order by multiplying by 1000003 and XORing in each field's
    // hash, letting int overflow wrap. Starting from 1, the first step gives 1000003 ^
    // enrollmentType.hashCode(). Null fields add 0, and booleans add 1231 for true or 1237 for
    // false, as Boolean.hashCode does. Configs that equals treats as equal therefore get the same
    // result here.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= enrollmentType.hashCode();
    h$ *= 1000003;
    h$ ^= skipDiscoverySignatureVerification ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (apiKey == null) ? 0 : apiKey.hashCode();
    h$ *= 1000003;
    h$ ^= appName.hashCode();
    h$ *= 1000003;
    h$ ^= appVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (deviceConflictPolicy == null) ? 0 : deviceConflictPolicy.hashCode();
    h$ *= 1000003;
    h$ ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (externalIdentifier == null) ? 0 : externalIdentifier.hashCode();
    h$ *= 1000003;
    h$ ^= (additionalIdentifiers == null) ? 0 : additionalIdentifiers.hashCode();
    h$ *= 1000003;
    h$ ^= (enrollmentListener == null) ? 0 : enrollmentListener.hashCode();
    h$ *= 1000003;
    h$ ^= workProfile ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= dualEnrollmentRequired ? 1231 : 1237;
    return h$;
  }

  /**
   * Starts with every field null or false; values reach a config only when build succeeds.
   */
  public static final class BuilderImpl extends EnrollmentConfig.Builder {
    public EnrollmentConfig.EnrollmentType enrollmentType;
    public boolean skipDiscoverySignatureVerification;
    public String apiKey;
    public String appName;
    public String appVersion;
    public EnrollmentConfig.DeviceConflictPolicy deviceConflictPolicy;
    public String sdkVersion;
    public String externalIdentifier;
    public Map<String, String> additionalIdentifiers;
    public EnrollmentListener enrollmentListener;
    public boolean workProfile;
    public boolean dualEnrollmentRequired;
    /**
     * Bit 0 records skipDiscoverySignatureVerification, bit 1 workProfile and bit 2
     * dualEnrollmentRequired, because a primitive false cannot show whether its setter was called.
     * EnrollmentConfig.builder() sets bits 0 and 2, which gives 0b101 = 5, so callers must still
     * call workProfile to reach 0x7.
     */
    public byte initBits = 0x0;

    public BuilderImpl() {
    }

    @Override
    public EnrollmentConfig.Builder enrollmentType(EnrollmentConfig.EnrollmentType enrollmentType) {
      // Rejects null at once so build can rely on the field; calling again replaces the earlier
      // value.
      if (enrollmentType == null) {
        throw new NullPointerException("Null enrollmentType");
      }
      this.enrollmentType = enrollmentType;
      return this;
    }

    @Override
    public EnrollmentConfig.Builder skipDiscoverySignatureVerification(boolean skipDiscoverySignatureVerification) {
      this.skipDiscoverySignatureVerification = skipDiscoverySignatureVerification;
      // ORing the bit makes repeated calls harmless; the last value wins.
      initBits |= (1 << 0);
      return this;
    }

    @Override
    public EnrollmentConfig.Builder apiKey(String apiKey) {
      // apiKey, deviceConflictPolicy, sdkVersion, externalIdentifier, additionalIdentifiers and
      // enrollmentListener accept null and are not required by build.
      this.apiKey = apiKey;
      return this;
    }

    @Override
    public EnrollmentConfig.Builder appName(String appName) {
      if (appName == null) {
        throw new NullPointerException("Null appName");
      }
      this.appName = appName;
      return this;
    }

    @Override
    public EnrollmentConfig.Builder appVersion(String appVersion) {
      if (appVersion == null) {
        throw new NullPointerException("Null appVersion");
      }
      this.appVersion = appVersion;
      return this;
    }

    @Override
    public EnrollmentConfig.Builder deviceConflictPolicy(EnrollmentConfig.DeviceConflictPolicy deviceConflictPolicy) {
      // Passing null here replaces the default from EnrollmentConfig.builder(), and the built
      // config then returns null from getDeviceConflictPolicy.
      this.deviceConflictPolicy = deviceConflictPolicy;
      return this;
    }

    @Override
    public EnrollmentConfig.Builder sdkVersion(String sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }

    @Override
    public EnrollmentConfig.Builder externalIdentifier(String externalIdentifier) {
      this.externalIdentifier = externalIdentifier;
      return this;
    }

    @Override
    public EnrollmentConfig.Builder additionalIdentifiers(Map<String, String> additionalIdentifiers) {
      this.additionalIdentifiers = additionalIdentifiers;
      return this;
    }

    @Override
    public EnrollmentConfig.Builder enrollmentListener(EnrollmentListener enrollmentListener) {
      this.enrollmentListener = enrollmentListener;
      return this;
    }

    @Override
    public EnrollmentConfig.Builder workProfile(boolean workProfile) {
      this.workProfile = workProfile;
      initBits |= (1 << 1);
      return this;
    }

    @Override
    public EnrollmentConfig.Builder dualEnrollmentRequired(boolean dualEnrollmentRequired) {
      this.dualEnrollmentRequired = dualEnrollmentRequired;
      initBits |= (1 << 2);
      return this;
    }

    @Override
    public EnrollmentConfig build() {
      // 0x7 means all three boolean setters were called. Together with the null checks, this is
      // the only path that constructs a config.
      if (initBits == 0x7
           && enrollmentType != null
           && appName != null
           && appVersion != null) {
        return new EnrollmentConfigImpl(
            enrollmentType,
            skipDiscoverySignatureVerification,
            apiKey,
            appName,
            appVersion,
            deviceConflictPolicy,
            sdkVersion,
            externalIdentifier,
            additionalIdentifiers,
            enrollmentListener,
            workProfile,
            dualEnrollmentRequired);
      }
      // Names each missing property in a fixed order, each with a leading space. For example, a
      // builder from EnrollmentConfig.builder() that is given only enrollmentType, appName and
      // appVersion reports just workProfile.
      StringBuilder missing = new StringBuilder();
      if (enrollmentType == null) {
        missing.append(" enrollmentType");
      }
      if ((initBits & (1 << 0)) == 0) {
        missing.append(" skipDiscoverySignatureVerification");
      }
      if (appName == null) {
        missing.append(" appName");
      }
      if (appVersion == null) {
        missing.append(" appVersion");
      }
      if ((initBits & (1 << 1)) == 0) {
        missing.append(" workProfile");
      }
      if ((initBits & (1 << 2)) == 0) {
        missing.append(" dualEnrollmentRequired");
      }
      // Throws IllegalStateException instead of returning a partly filled config.
      throw new IllegalStateException(StringConcat.concat("Missing required properties:", missing));
    }
  }

}
