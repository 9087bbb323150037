package com.telvenor.aaprintscannerlic;

/**
 * Scale of the licence screen (screen size over 1440 x 2560), set by LicenseView.
 */
public final class ScaleValues {
    public static float scale = 1f;
}
