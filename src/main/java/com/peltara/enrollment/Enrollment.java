package com.peltara.enrollment;

/**
 * Registers the device with the SDK cloud and keeps its enrollment up to date.
 */
public interface Enrollment {

    void getPersonalProfileEnrollmentToken(PersonalProfileEnrollmentTokenListener personalProfileEnrollmentTokenListener);

    void startEnrollment(EnrollmentConfig config);

    void stop();

    void updateEnrollmentParams(EnrollmentConfig config);
}
