/*
 * Three deferred actions behind one Function0, picked by action. Branch 0 leaves the fingerprint
 * capture screen for the intro or the next step, and branch 1 returns the activity's
 * FullyDrawnReporter instead of Unit. Any other value sends passport details home and closes its
 * task affinity.
 */
package app.flow;

import android.content.Intent;

import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.introbiometricscapture.IntroBiometricsCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;

import kotlin.Unit;

import app.strings.NativeCore;
import app.ui2.ActivityDialogs;

public final class RouteAction implements kotlin.jvm.functions.Function0 {
    public final int action;
    /**
     * Cast in branch 0 and the default branch to the concrete activity; a mismatched pair of
     * action and activity throws ClassCastException.
     */
    public final androidx.activity.ComponentActivity componentActivity;

    public RouteAction(androidx.activity.ComponentActivity componentActivity, int action) {
        this.action = action;
        this.componentActivity = componentActivity;
    }

    @Override
    public Object invoke() {
        switch (action) {
            case 0:
                FingerPrintCaptureActivity activity = (FingerPrintCaptureActivity) componentActivity;
                // The running capture is released before the branch is chosen.
                activity.discardActiveCapture();
                // -1 means a full capture of both hands.
                if (activity.getTargetFinger() == -1) {
                    Intent intent = new Intent(activity, IntroBiometricsCaptureActivity.class);
                    intent.putExtra(NativeCore.lookup(1858836110), false);
                    activity.startActivity(intent);
                } else {
                    activity.navigateNext();
                }

                // Runs after either branch, so the capture screen closes whether the intro opens
                // or navigateNext runs.
                activity.finish();
                return Unit.INSTANCE;

            case 1:
                return componentActivity.getFullyDrawnReporter();

            default:
                PassportDetailsActivity passportDetailsActivity = (PassportDetailsActivity) componentActivity;
                // Home is opened before finishAffinity here, the reverse of CaptureFlowAction's
                // invoice branch.
                ActivityDialogs.navigateHome(passportDetailsActivity, null, null, null, 62);
                passportDetailsActivity.finishAffinity();
                return Unit.INSTANCE;
        }
    }
}
