/*
 * Turns a back press on the fingerprint capture screen into a navigator call carrying an action
 * built for that activity.
 */
package app.flow;

import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity;

import app.util.ActivityNavigator;

public final class CaptureBackCallback extends androidx.activity.OnBackPressedCallback {
    public final FingerPrintCaptureActivity activity;

    public CaptureBackCallback(FingerPrintCaptureActivity activity) {
        // Enabled from the start, so it handles back presses as soon as it is added.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        FingerPrintCaptureActivity activity = this.activity;
        ActivityNavigator.navigate(activity, new ActionHandler(activity, 0));
    }
}
