/*
 * Keeps one process-wide FpNativeLib reference in a static field.
 */
package com.telvenor.aaprintscanner;

public final class NativeLibHolder {
    public static FpNativeLib nativeLib;
}
