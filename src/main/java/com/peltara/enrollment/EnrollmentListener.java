package com.peltara.enrollment;

/**
 * Told how an enrollment ended: the device GUID on success.
 */
public interface EnrollmentListener {

    void onSuccess(String deviceGuid);

    void onFailure(EnrollmentException exception);
}
