/*
 * A dialog-button action for the fingerprint capture screen that logs an analytics event and then
 * takes one of two routes, chosen by the flag given at construction. It either reopens the
 * biometrics intro screen or moves the capture flow on. FingerprintDialogTask passes its own flag
 * here.
 */
package app.flow;

import android.content.Intent;

import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.introbiometricscapture.IntroBiometricsCaptureActivity;

import kotlin.Unit;

import app.strings.NativeCore;

public final class CaptureExitAction implements kotlin.jvm.functions.Function0 {
    public final FingerPrintCaptureActivity activity;
    public final boolean openIntro;

    public CaptureExitAction(FingerPrintCaptureActivity activity, boolean openIntro) {
        this.activity = activity;
        this.openIntro = openIntro;
    }

    @Override
    public Object invoke() {
        FingerPrintCaptureActivity activity = this.activity;
        activity.getAnalytics().logEvent(NativeCore.lookup(1484728955), null);
        if (openIntro) {
            Intent intent = new Intent(activity, IntroBiometricsCaptureActivity.class);
            // The intro screen receives a true boolean under this key.
            intent.putExtra(NativeCore.lookup(1851036724), true);
            activity.startActivity(intent);
            // Finishing after startActivity removes the capture screen from the back stack.
            activity.finish();
        } else {
            activity.navigateNext();
        }

        return Unit.INSTANCE;
    }
}
