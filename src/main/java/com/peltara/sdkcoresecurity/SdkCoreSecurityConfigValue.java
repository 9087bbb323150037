/*
 * Holds one immutable set of start-up options, together with the builder that creates it. The
 * builder stores each value after a null check, and build() confirms all five are present before
 * passing them to the constructor in field order. Equality and hashing then compare those five
 * fields, so two configs built from equal values are interchangeable in comparisons and as map
 * keys.
 */
package com.peltara.sdkcoresecurity;

import com.peltara.sdkcoresecurity.SdkCoreSecurity.SdkRegion;

import java.util.Map;

import text.StringConcat;
import app.strings.NativeCore;

/**
 * Fields are final and set once. Because the builder rejects null, an instance from build() has no
 * null field, which equals and hashCode rely on when they call methods on the fields.
 */
public final class SdkCoreSecurityConfigValue extends SdkCoreSecurityConfig {
    public final SdkRegistrationRetryConfig sdkRegistrationRetryConfig;
    public final String externalIdentifier;
    public final SdkCoreSecurityConfig.OperationalMode operationalMode;
    public final SdkRegion sdkRegion;
    /**
     * The map reference is stored as passed, so later changes to that map show through
     * getAdditionalIdentifiers and alter equals and hashCode results.
     */
    public final Map<String, String> additionalIdentifiers;

    public SdkCoreSecurityConfigValue(
    SdkRegistrationRetryConfig sdkRegistrationRetryConfig,
        String externalIdentifier,
        OperationalMode operationalMode,
        SdkRegion sdkRegion,
        Map<String, String> additionalIdentifiers) {
      this.sdkRegistrationRetryConfig = sdkRegistrationRetryConfig;
      this.externalIdentifier = externalIdentifier;
      this.operationalMode = operationalMode;
      this.sdkRegion = sdkRegion;
      this.additionalIdentifiers = additionalIdentifiers;
    }

    @Override
    public final SdkRegistrationRetryConfig getSdkRegistrationRetryConfig() {
      return sdkRegistrationRetryConfig;
    }

    @Override
    public final String getExternalIdentifier() {
      return externalIdentifier;
    }

    @Override
    public final OperationalMode getOperationalMode() {
      return operationalMode;
    }

    @Override
    public final SdkRegion getSdkRegion() {
      return sdkRegion;
    }

    @Override
    public final Map<String, String> getAdditionalIdentifiers() {
      return additionalIdentifiers;
    }

    @Override
    public final String toString() {
      // Each field value appears in declaration order, surrounded by the results of NativeCore.d
      // calls with fixed arguments.
      return NativeCore.d(1473001032) + sdkRegistrationRetryConfig + NativeCore.d(2071788660) + externalIdentifier
          + NativeCore.d(120431569) + operationalMode + NativeCore.d(1683610273) + sdkRegion + NativeCore.d(623615966)
          + additionalIdentifiers + NativeCore.d(1386122094);
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Accepts any SdkCoreSecurityConfig, not only this class, and compares through its getters,
      // so another implementation holding equal values is equal.
      if (o instanceof SdkCoreSecurityConfig) {
        SdkCoreSecurityConfig that = (SdkCoreSecurityConfig) o;
        return (this.sdkRegistrationRetryConfig.equals(that.getSdkRegistrationRetryConfig()))
             && (this.externalIdentifier.equals(that.getExternalIdentifier()))
             && (this.operationalMode.equals(that.getOperationalMode()))
             && (this.sdkRegion.equals(that.getSdkRegion()))
             && (this.additionalIdentifiers.equals(that.getAdditionalIdentifiers()));
      }
      return false;
    }

    @Override
    public final int hashCode() {
      // Starts at 1, then for each field in order multiplies by 1000003 and XORs in that field's
      // hash. Int overflow wraps, and field order matters, so swapping two values usually changes
      // the result.
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= this.sdkRegistrationRetryConfig.hashCode();
      h$ *= 1000003;
      h$ ^= this.externalIdentifier.hashCode();
      h$ *= 1000003;
      h$ ^= this.operationalMode.hashCode();
      h$ *= 1000003;
      h$ ^= this.sdkRegion.hashCode();
      h$ *= 1000003;
      h$ ^= this.additionalIdentifiers.hashCode();
      return h$;
    }

    /**
     * Starts with every field null. Each setter returns this for chaining, and a later call for
     * the same field replaces the earlier value.
     */
    public static final class SdkCoreSecurityConfigValueBuilder extends SdkCoreSecurityConfig.Builder {

      public SdkRegistrationRetryConfig sdkRegistrationRetryConfig;
      public String externalIdentifier;
      public OperationalMode operationalMode;
      public SdkRegion sdkRegion;
      public Map<String, String> additionalIdentifiers;

      @Override
      public final SdkCoreSecurityConfig.Builder sdkRegistrationRetryConfig(
          SdkRegistrationRetryConfig sdkRegistrationRetryConfig) {
        // Null is rejected here at once, so build() can only find null in fields that were never
        // set.
        if (sdkRegistrationRetryConfig == null) {
          throw new NullPointerException("Null sdkRegistrationRetryConfig");
        }
        this.sdkRegistrationRetryConfig = sdkRegistrationRetryConfig;
        return this;
      }

      @Override
      public final SdkCoreSecurityConfig.Builder externalIdentifier(String externalIdentifier) {
        if (externalIdentifier == null) {
          throw new NullPointerException("Null externalIdentifier");
        }
        this.externalIdentifier = externalIdentifier;
        return this;
      }

      @Override
      public final SdkCoreSecurityConfig.Builder operationalMode(OperationalMode operationalMode) {
        if (operationalMode == null) {
          throw new NullPointerException("Null operationalMode");
        }
        this.operationalMode = operationalMode;
        return this;
      }

      @Override
      public final SdkCoreSecurityConfig.Builder sdkRegion(SdkRegion sdkRegion) {
        if (sdkRegion == null) {
          throw new NullPointerException("Null sdkRegion");
        }
        this.sdkRegion = sdkRegion;
        return this;
      }

      @Override
      public final SdkCoreSecurityConfig.Builder additionalIdentifiers(Map<String, String> additionalIdentifiers) {
        if (additionalIdentifiers == null) {
          throw new NullPointerException("Null additionalIdentifiers");
        }
        this.additionalIdentifiers = additionalIdentifiers;
        return this;
      }

      @Override
      public final SdkCoreSecurityConfig build() {
        // This branch is reached only when some setter was never called, as with a builder created
        // directly instead of through SdkCoreSecurityConfig.builder().
        if (this.sdkRegistrationRetryConfig == null
            || this.externalIdentifier == null
            || this.operationalMode == null
            || this.sdkRegion == null
            || this.additionalIdentifiers == null) {
          // Missing names are appended in field order, each with a leading space. For example,
          // with mode and region unset, missing holds " operationalMode sdkRegion".
          StringBuilder missing = new StringBuilder();
          if (this.sdkRegistrationRetryConfig == null) {
            missing.append(" sdkRegistrationRetryConfig");
          }
          if (this.externalIdentifier == null) {
            missing.append(" externalIdentifier");
          }
          if (this.operationalMode == null) {
            missing.append(" operationalMode");
          }
          if (this.sdkRegion == null) {
            missing.append(" sdkRegion");
          }
          if (this.additionalIdentifiers == null) {
            missing.append(" additionalIdentifiers");
          }
          throw new IllegalStateException(
              StringConcat.concat("Missing required properties:", missing));
        }
        return new SdkCoreSecurityConfigValue(
            this.sdkRegistrationRetryConfig,
            this.externalIdentifier,
            this.operationalMode,
            this.sdkRegion,
            this.additionalIdentifiers);
      }

    }

}
