package com.telvenor.aaprintscannerlic;

/**
 * Result of LicenseLib.checkLicense.
 */
public enum LicenseStatus {
    Valid,
    Missing,
    Invalid
}
