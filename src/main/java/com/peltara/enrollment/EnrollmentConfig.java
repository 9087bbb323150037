package com.peltara.enrollment;

import app.parcel.StringUtils2;

import java.util.Map;

/**
 * Object to configure {@link Enrollment} instance creation.
 */
public abstract class EnrollmentConfig {

  /**
   * Enrollment workflow type.
   */
  public enum EnrollmentType {
    /**
     * The primary enterprise enrollment.
     */
    ENTERPRISE,

    /**
     * The secondary enterprise enrollment.
     */
    APP_DEFENSE_REGISTRAR;
  }

  /**
   * When a device conflict is detected, determine whether to replace the existing device or not.
   */
  public enum DeviceConflictPolicy {
    /**
     * If a conflict is detected, always replace the conflicting device.
     */
    ALWAYS_REPLACE("always_replace"),

    /**
     * If a conflict is detected, replace the conflicting device only if it is NOT activated.
     */
    REPLACE_UNLESS_ACTIVATED("replace_unless_activated");

    /**
     * Lowercase text sent on the wire; fromString matches it exactly and case-sensitively.
     */
    public final String wireValue;

    /**
     * Not final and read at call time, so fromString's fallback and builder() both follow whatever
     * this field holds.
     */
    public static DeviceConflictPolicy DEFAULT_DEVICE_CONFLICT_POLICY = ALWAYS_REPLACE;
    DeviceConflictPolicy(String wireValue) {
      this.wireValue = wireValue;
    }

    /**
     * Null, unknown or differently cased input returns the default instead of throwing. For
     * example, "REPLACE_UNLESS_ACTIVATED" matches no wire value and yields ALWAYS_REPLACE.
     */
    public static DeviceConflictPolicy fromString(String deviceConflictPolicy) {
      if (deviceConflictPolicy != null) {
        for (DeviceConflictPolicy policy : DeviceConflictPolicy.values()) {
          if (policy.wireValue.equals(deviceConflictPolicy)) {
            return policy;
          }
        }
      }
      return DEFAULT_DEVICE_CONFLICT_POLICY;
    }

    /**
     * Returns the wire value, so toString and fromString round-trip; name() still gives the
     * constant name.
     */
    public String toString() {
        return wireValue;
    }

   }

  /**
   * Creates a builder that does not skip the discovery signature verification, does not require
   * dual enrollment and uses the default device conflict policy.
   *
   * @return a new builder for enrollment configuration objects
   */
  public static Builder builder() {
    // Presetting these two flags marks them as set for build(). A caller must still supply
    // enrollmentType, appName, appVersion and workProfile, or build() throws.
    return new EnrollmentConfigImpl.BuilderImpl()
        .skipDiscoverySignatureVerification(false)
        .dualEnrollmentRequired(false)
        .deviceConflictPolicy(DeviceConflictPolicy.DEFAULT_DEVICE_CONFLICT_POLICY);
  }

  /**
   * Never null on instances made by BuilderImpl.build(), which also refuses a null app name or app
   * version.
   */
  public abstract EnrollmentType getEnrollmentType();

  public abstract boolean getSkipDiscoverySignatureVerification();

  public abstract String getApiKey();

  public abstract String getAppName();

  public abstract String getAppVersion();

  /**
   * May be null if the builder was explicitly given null; builder() only presets the default.
   */
  public abstract DeviceConflictPolicy getDeviceConflictPolicy();

  public abstract String getSdkVersion();

  public abstract String getExternalIdentifier();

  public abstract Map<String, String> getAdditionalIdentifiers();

  public abstract EnrollmentListener getEnrollmentListener();

  public abstract boolean isWorkProfile();

  public abstract boolean getDualEnrollmentRequired();

  /** Returns the SDK version, or the app version when no SDK version is set. */
  public String getVersion() {
    // When the SDK version is empty, the app version is used. For example, sdkVersion "" with
    // appVersion "5.1" gives "5.1".
    return StringUtils2.isEmpty(getSdkVersion()) ? getAppVersion() : getSdkVersion();
  }


  /**
   * Builder for {@link EnrollmentConfig} objects.
   */
  public static abstract class Builder {
    /**
     * Sets the enrollment workflow type
     *
     * @return an instance of the builder to which the method is called
     */
    public abstract Builder enrollmentType(EnrollmentType value);

    /**
     * Skip the discovery signature verification
     *
     * @return an instance of the builder to which the method is called
     */
    public abstract Builder skipDiscoverySignatureVerification(boolean value);

    /**
     * Enrollment API Key
     *
     * @return an instance of the builder to which the method is called
     */
    public abstract Builder apiKey(String value);

    /**
     * Enrollment App Name
     *
     * @return an instance of the builder to which the method is called
     */
    public abstract Builder appName(String value);

    /**
     * Enrollment App Version
     *
     * @return an instance of the builder to which the method is called
     */
    public abstract Builder appVersion(String value);

    /**
     * Behavior if a conflicting device is detected during enrollment.
     *
     * @return an instance of the builder to which the method is called
     */
    public abstract Builder deviceConflictPolicy(DeviceConflictPolicy deviceConflictPolicy);

    /**
     * SDK Version, used as the "version" in place of the app version when set
     *
     * @return an instance of the builder to which the method is called
     */
    public abstract Builder sdkVersion(String sdkVersion);

    /**
     * External identifier
     *
     * @param externalIdentifier
     * @return an instance of the builder to which the method is called
     */
    public abstract Builder externalIdentifier(String externalIdentifier);

    /**
     * Additional identifiers supplied for this enrollment.
     *
     * @param additionalIdentifiers - map of additional identifiers
     * @return an instance of the builder to which the method is called
     */
    public abstract Builder additionalIdentifiers(Map<String, String> additionalIdentifiers);

    /**
     Sets the {@link EnrollmentListener} instance to be used for this enrollment.
     @param enrollmentListener
     @return an instance of the builder to which the method is called
     @see EnrollmentListener
     */
    public abstract Builder enrollmentListener(EnrollmentListener enrollmentListener);

    /**
     * Set to true if enrollment will be processed as work profile, false otherwise
     *
     * @return an instance of the builder to which the method is called
     */
    public abstract Builder workProfile(boolean workProfile);

    /**
     * Create an EnrollmentConfig instance from the builder
     *
     * @return an instance of EnrollmentConfig
     */
    public abstract EnrollmentConfig build();

    /**
     * Set to true if dual enrollment is required, false otherwise.
     *
     * @return an instance of the builder to which the method is called
     */
    public abstract Builder dualEnrollmentRequired(boolean dualEnrollmentRequired);
  }

}
