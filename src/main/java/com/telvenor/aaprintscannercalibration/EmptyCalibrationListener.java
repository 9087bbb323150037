package com.telvenor.aaprintscannercalibration;

// ----------------------------------------------------------------------------
// EmptyCalibrationListener
// CalibrationListener with no behaviour of its own
// ----------------------------------------------------------------------------
public final class EmptyCalibrationListener implements CalibrationView.CalibrationListener
{
}
