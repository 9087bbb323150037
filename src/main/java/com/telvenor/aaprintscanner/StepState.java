package com.telvenor.aaprintscanner;

/**
 * State of a finger's capture step (ScanState2).
 */
public enum StepState {
    Null,
    Created,
    Capturing,
    Paused,
    Completed
}
