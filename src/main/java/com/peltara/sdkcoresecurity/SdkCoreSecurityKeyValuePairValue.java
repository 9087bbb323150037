/*
 * Immutable pair of strings, with a builder whose build() requires both key and value. Equality
 * and hashing compare exactly those two strings, so two pairs match only when both match.
 */
package com.peltara.sdkcoresecurity;

import text.StringConcat;
import app.strings.NativeCore;
import text.StringBuilders;

public final class SdkCoreSecurityKeyValuePairValue extends SdkCoreSecurityKeyValuePair {
    public final String key;
    public final String value;

    public SdkCoreSecurityKeyValuePairValue(
    String key,
        String value) {
      this.key = key;
      this.value = value;
    }

    @Override
    public final String getKey() {
      return key;
    }

    @Override
    public final String getValue() {
      return value;
    }

    @Override
    public final String toString() {
      // The key comes first, then the value, each preceded by the result of a NativeCore.d call
      // with fixed arguments. StringBuilders.appendAndBuild receives the partial builder, the
      // value and one more such result.
      return StringBuilders.appendAndBuild(
          new StringBuilder(NativeCore.d(151666138)).append(key).append(NativeCore.d(1548048965)), value,
          NativeCore.d(1132971313));
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Any SdkCoreSecurityKeyValuePair counts as equal when its key and value are equal under
      // String.equals, which is case-sensitive.
      if (o instanceof SdkCoreSecurityKeyValuePair) {
        SdkCoreSecurityKeyValuePair that = (SdkCoreSecurityKeyValuePair) o;
        return (this.key.equals(that.getKey()))
             && (this.value.equals(that.getValue()));
      }
      return false;
    }

    @Override
    public final int hashCode() {
      // Uses the same multiply-by-1000003-then-XOR mix as the other value classes, key hash first
      // and value hash second, so swapping key and value generally changes the hash.
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= this.key.hashCode();
      h$ *= 1000003;
      h$ ^= this.value.hashCode();
      return h$;
    }

    public static final class SdkCoreSecurityKeyValuePairValueBuilder extends SdkCoreSecurityKeyValuePair.Builder {
      public String key;
      public String value;

      @Override
      public final SdkCoreSecurityKeyValuePair.Builder setKey(String key) {
        // Null is refused here, so build() can only find fields that were never set.
        if (key == null) {
          throw new NullPointerException(NativeCore.d(1547711199));
        }
        this.key = key;
        return this;
      }

      @Override
      public final SdkCoreSecurityKeyValuePair.Builder setValue(String value) {
        if (value == null) {
          throw new NullPointerException(NativeCore.d(215449525));
        }
        this.value = value;
        return this;
      }

      @Override
      public final SdkCoreSecurityKeyValuePair build() {
        if (this.key == null
            || this.value == null) {
          // Collects each unset field, key before value, for the exception message.
          StringBuilder missing = new StringBuilder();
          if (this.key == null) {
            missing.append(NativeCore.d(1204875182));
          }
          if (this.value == null) {
            missing.append(NativeCore.d(1166570389));
          }
          throw new IllegalStateException(
              StringConcat.concat(NativeCore.d(1380666172), missing));
        }
        return new SdkCoreSecurityKeyValuePairValue(
            this.key,
            this.value);
      }

    }

}
