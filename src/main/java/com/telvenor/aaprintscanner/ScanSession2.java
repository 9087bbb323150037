package com.telvenor.aaprintscanner;

/**
 * The result that a capture state or slot (CaptureState, ScanSlot) holds.
 */
public final class ScanSession2 {
}
