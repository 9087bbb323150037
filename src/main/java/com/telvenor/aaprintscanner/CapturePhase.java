package com.telvenor.aaprintscanner;

/**
 * Phase of a finger's capture; None until it starts.
 */
public enum CapturePhase {
    None
}
