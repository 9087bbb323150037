/*
 * Declares a final class whose only state is one public, reassignable ScanCallback reference.
 */
package com.telvenor.aaprintscanner;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

public final class FingerCaptureSession {
    /**
     * Not final, so any code can replace it or set it to null.
     */
    public ScanCallback callback;
}
