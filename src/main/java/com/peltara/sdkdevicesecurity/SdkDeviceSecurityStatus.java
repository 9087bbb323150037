/*
 * Describes a device-security finding by detection time, identifier, severity level and whether
 * the device is safe.
 */
package com.peltara.sdkdevicesecurity;

public interface SdkDeviceSecurityStatus {

    public enum Severity {
        NONE,
        ADVISORY,
        LOW,
        MEDIUM,
        HIGH
    }

    long getDetectedAt();

    String getGuid();

    Severity getSeverity();

    boolean isSafe();
}
