package com.telvenor.aaprintscanner;

/**
 * Outcome of a finger's capture: no error, or the error that stopped it.
 */
public enum CaptureStatus {
    NoError,
    SequentialError,
    SequentialErrorThreshold,
    VerifyError
}
