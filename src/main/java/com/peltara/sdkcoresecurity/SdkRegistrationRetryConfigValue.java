/*
 * Immutable retry settings, a flag and a maximum count, with a builder that records which of the
 * two has been set. Primitives cannot be null, so the builder tracks presence with a bit mask, and
 * build() refuses to proceed until both bits are set.
 */
package com.peltara.sdkcoresecurity;

import logging.LogMessageBuilder;

import text.StringConcat;
import app.strings.NativeCore;

public final class SdkRegistrationRetryConfigValue extends SdkRegistrationRetryConfig {
    public final boolean doesPerformRetries;
    public final int maximumRetryCount;

    public SdkRegistrationRetryConfigValue(
        boolean doesPerformRetries,
        int maximumRetryCount) {
      this.doesPerformRetries = doesPerformRetries;
      this.maximumRetryCount = maximumRetryCount;
    }

    @Override
    public final boolean getDoesPerformRetries() {
      return doesPerformRetries;
    }

    @Override
    public final int getMaximumRetryCount() {
      return maximumRetryCount;
    }

    @Override
    public final String toString() {
      return LogMessageBuilder.build(
          new StringBuilder(NativeCore.d(639704279)).append(doesPerformRetries).append(NativeCore.d(399624350)),
          maximumRetryCount, NativeCore.d(1229758291));
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares by value against any SdkRegistrationRetryConfig, checking the flag and the count
      // directly.
      if (o instanceof SdkRegistrationRetryConfig) {
        SdkRegistrationRetryConfig that = (SdkRegistrationRetryConfig) o;
        return (this.doesPerformRetries == that.getDoesPerformRetries())
             && (this.maximumRetryCount == that.getMaximumRetryCount());
      }
      return false;
    }

    @Override
    public final int hashCode() {
      int h$ = 1;
      h$ *= 1000003;
      // Booleans hash to 1231 or 1237, as Boolean.hashCode does. For retries off and count 10, h
      // becomes 1000003, then 1000003 ^ 1237 = 1001110; after the next multiply, which wraps on
      // overflow, 10 is XORed in.
      h$ ^= this.doesPerformRetries ? 1231 : 1237;
      h$ *= 1000003;
      h$ ^= this.maximumRetryCount;
      return h$;
    }

    public static final class SdkRegistrationRetryConfigValueBuilder extends SdkRegistrationRetryConfig.Builder {
      // bit 1: doesPerformRetries set, bit 2: maximumRetryCount set
      public byte initializedFlags;
      public boolean doesPerformRetries;
      public int maximumRetryCount;

      @Override
      public final SdkRegistrationRetryConfig.Builder doesPerformRetries(boolean doesPerformRetries) {
        this.doesPerformRetries = doesPerformRetries;
        // Bit 1 is set even for false, so an explicit false still counts as provided.
        initializedFlags |= 1;
        return this;
      }

      @Override
      public final SdkRegistrationRetryConfig.Builder maximumRetryCount(int maximumRetryCount) {
        this.maximumRetryCount = maximumRetryCount;
        // Bit 2 is set for any int, including zero or negative values, which are stored without a
        // range check.
        initializedFlags |= 2;
        return this;
      }

      @Override
      public final SdkRegistrationRetryConfig build() {
        // A mask of 3 means both bits are set. Calling only doesPerformRetries leaves the mask at
        // 1, so the message lists " maximumRetryCount".
        if (initializedFlags != 3) {
          StringBuilder missing = new StringBuilder();
          if ((initializedFlags & 1) == 0) {
            missing.append(" doesPerformRetries");
          }
          if ((initializedFlags & 2) == 0) {
            missing.append(" maximumRetryCount");
          }
          throw new IllegalStateException(
              StringConcat.concat("Missing required properties:", missing));
        }
        return new SdkRegistrationRetryConfigValue(
            this.doesPerformRetries,
            this.maximumRetryCount);
      }

    }

}
