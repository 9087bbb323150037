package com.telvenor.aaprintscanner;

/**
 * The save button's mode, stepped by PhaseCycler from -2 to 2 and round again.
 */
public final class ModeCycle {
    public static int step;

    private ModeCycle() {
    }
}
