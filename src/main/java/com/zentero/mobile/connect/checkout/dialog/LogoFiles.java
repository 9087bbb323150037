package com.zentero.mobile.connect.checkout.dialog;

import java.io.File;

/**
 * Where a brand's logo is stored on the device: a PNG file named after the brand.
 */
public final class LogoFiles {
    private LogoFiles() {
    }

    public static File logoFile(File filesDir, String brand) {
        return new File(filesDir, brand + ".png");
    }
}
