/*
 * Ends fingerprint capture as a Function0: it logs an analytics event, finishes the capture
 * activity and opens the home screen from it.
 */
package app.flow;

import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity;

import kotlin.Unit;

import app.strings.NativeCore;
import app.ui2.ActivityDialogs;

public final class FinishCaptureAction implements kotlin.jvm.functions.Function0 {
    public final FingerPrintCaptureActivity activity;

    public FinishCaptureAction(FingerPrintCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        FingerPrintCaptureActivity activity = this.activity;
        activity.getAnalytics().logEvent(NativeCore.lookup(98493132), null);
        // The activity finishes first, and the home screen is then opened from that same activity.
        activity.finish();
        ActivityDialogs.navigateHome(activity);
        // Unit is returned because Function0 callers expect a value.
        return Unit.INSTANCE;
    }
}
