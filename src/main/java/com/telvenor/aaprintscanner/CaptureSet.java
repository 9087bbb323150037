package com.telvenor.aaprintscanner;

/**
 * The set of captures that a capture state or slot (CaptureState, ScanSlot) belongs to.
 */
public final class CaptureSet {
}
