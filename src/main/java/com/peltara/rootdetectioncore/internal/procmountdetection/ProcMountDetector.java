package com.peltara.rootdetectioncore.internal.procmountdetection;

import com.peltara.os.scanner.ProcMountScanner;

/**
 * Mount based root detection.
 */
public final class ProcMountDetector {

    /** Marker characters for the mount scan. */
    public static final char[] suMarkers;

    static {
        // Four characters, the last a space; the one array is shared by every instance and caller.
        suMarkers = new char[] { 'K', 'S', 'U', ' '};
    }

    public final ProcMountScanner scanner;

    public ProcMountDetector() {
        scanner = new ProcMountScanner();
    }

}
