/*
 * Holds a scan state listener and a CalibrationCamera in static fields, and forwards result
 * requests to the camera.
 */
package com.telvenor.aaprintscannercalibration;

// ----------------------------------------------------------------------------
// CalibrationRegistry
// Makes the CalibrationCamera and the scan state listener available
// statically.
// ---------------------------------------------------------------------------
public final class CalibrationRegistry
{
	public static CalibrationView.ScanStateListener sharedListener;
	public static CalibrationCamera sharedDetector;

	public static ScanSample getCurrentResult()
	{
		// Without a registered camera, a fresh ScanSample is returned instead of null.
		if (sharedDetector == null)
			return (new ScanSample());
		return (sharedDetector.getCurrentResult());
	}
}
