package app.flow;

import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity;

/**
 * Callback invoked with the capture activity once its context becomes available.
 */
public interface CaptureResultListener {
    /**
     * Called at most once per activity, guarded by the injected flag in ContextAvailableListener.
     */
    void onCaptureReady(FingerPrintCaptureActivity activity);
}
