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
        int flags = FingerPrintCaptureActivity.NO_FLAGS;
        FingerPrintCaptureActivity activity = this.activity;
        activity.getTracker().log(NativeCore.lookup(98493132), null);
        // The activity finishes first, and the dialog is then shown with that same activity.
        activity.finish();
        ActivityDialogs.showDialog(activity, false, false, 30);
        return Unit.INSTANCE;
    }
}
