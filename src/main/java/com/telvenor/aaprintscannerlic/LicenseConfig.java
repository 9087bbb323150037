package com.telvenor.aaprintscannerlic;

/**
 * The build flavor that LicenseLib picks its external token by; this build has the default one.
 */
public final class LicenseConfig {
    public static int flavor = ConfigValues.VARIANT_1;
}
