/*
 * Performs one-time member injection when an activity's context becomes available. kind chooses
 * the activity type and the injector interface. Each branch sets the activity's injected flag
 * before calling the generated component, so a repeated callback is a no-op.
 */
package app.enrolment.actions;

import app.enrollment.EnrollmentInjector;
import app.ui2.BaseActivity;

import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity;
import com.miterel.biometricselfenrolment.presentation.termsprivacy.TermsPrivacyActivity;

public final class ScanCalibrationInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * 0 means a HiltScanCalibrationActivity. Any other value means the terms-and-privacy activity.
     */
    public final int kind;
    public final BaseActivity owner;
    public ScanCalibrationInjectListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }
    @Override
    public final void onContextAvailable(final android.content.Context context) {
        int kind = this.kind;
        final BaseActivity owner = this.owner;
        switch (kind) {
            case 0: {
                // The owner must really be a ScanCalibrationActivity, or the cast on injection
                // throws ClassCastException.
                final HiltScanCalibrationActivity activity = (HiltScanCalibrationActivity) owner;
                if (!activity.injected) {
                    activity.injected = true;
                    ((ScanCalibrationInjector) activity.generatedComponent()).inject((ScanCalibrationActivity) activity);
                }
                return;
            }
            default: {
                // Every non-zero kind lands here, so the owner must be a
                // terms.EnrollmentBaseActivity that is also a TermsPrivacyActivity.
                final terms.EnrollmentBaseActivity activity = (terms.EnrollmentBaseActivity) owner;
                if (!activity.injected) {
                    activity.injected = true;
                    ((EnrollmentInjector) activity.generatedComponent()).injectTermsPrivacyActivity((TermsPrivacyActivity) activity);
                }
                return;
            }
        }
    }
}
