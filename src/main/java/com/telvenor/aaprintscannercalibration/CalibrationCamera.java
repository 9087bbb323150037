package com.telvenor.aaprintscannercalibration;

/**
 * The detector registered in CalibrationRegistry; it keeps the latest scan sample.
 */
public final class CalibrationCamera {
    public ScanSample currentResult = new ScanSample();

    public ScanSample getCurrentResult() {
        return currentResult;
    }
}
