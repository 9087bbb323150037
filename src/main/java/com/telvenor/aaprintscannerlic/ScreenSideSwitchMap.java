package com.telvenor.aaprintscannerlic;

/**
 * Case numbers of ScanScreen.ScreenSide values, indexed by value - 1.
 */
public final class ScreenSideSwitchMap {
    public static final int[] cases = new int[ScanScreen.ScreenSide.values().length];

    static {
        cases[ScanScreen.ScreenSide.LEFT - 1] = 1;
        cases[ScanScreen.ScreenSide.RIGHT - 1] = 2;
        cases[ScanScreen.ScreenSide.CENTER - 1] = 3;
        cases[ScanScreen.ScreenSide.ALTERNATE - 1] = 4;
    }
}
