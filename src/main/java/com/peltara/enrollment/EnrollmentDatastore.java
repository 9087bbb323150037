package com.peltara.enrollment;

/**
 * Stores the device's enrollment: GUIDs, tokens and state.
 */
public interface EnrollmentDatastore {

    String getMasterToken();

    String getDeviceGuid();

    EnrollmentConfig.EnrollmentType getEnrollmentType();

    String getEnterpriseGuid();

    String getHashedDeviceGuid();

    boolean isEnrolled();

    String getPersonalProfileActivationCode();

    String getActivationCode();
}
