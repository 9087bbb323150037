/*
 * Exposes a single public array of Selection values with no methods, so callers read and replace
 * it directly.
 */
package com.telvenor.aaprintscanner;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

import com.telvenor.aaprintscanner.CaptureManager.AppLog;
import com.telvenor.aaprintscanner.CaptureManager.CaptureSlots;
import strings.StringTable;

public final class FingerCaptureSession {
    /**
     * Starts as null until some caller assigns an array.
     */
    public Selection[] buffers;
}
