package com.telvenor.aaprintscanner;

/**
 * The order of the finger slots on the capture screen, set from the handedness when the screen is
 * built: slots A-D and their reverse E-H.
 */
public final class FingerIndices {
    public static int slotA;
    public static int slotB;
    public static int slotC;
    public static int slotD;
    public static int slotE;
    public static int slotF;
    public static int slotG;
    public static int slotH;

    private FingerIndices() {
    }
}
