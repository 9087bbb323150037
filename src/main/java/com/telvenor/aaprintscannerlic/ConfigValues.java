package com.telvenor.aaprintscannerlic;

/**
 * Build flavors of the licence screen (LicenseConfig.flavor) and the default UI option.
 */
public final class ConfigValues {
    public static final int VARIANT_1 = 1, VARIANT_2 = 2, VARIANT_3 = 3, VARIANT_4 = 4, VARIANT_5 = 5,
            VARIANT_6 = 6, VARIANT_7 = 7;
    public static final int UseOption = 0;
}
