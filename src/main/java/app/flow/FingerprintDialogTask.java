/*
 * Shows a dialog over the fingerprint capture screen when run, with scan help ids and two actions.
 * One action ends capture and opens the home screen. The other either reopens the intro or moves
 * the flow on, as showIntro decides.
 */
package app.flow;

import app.helpsupport.HelpCategory;
import app.helpsupport.HelpSubCategory;
import app.ui2.BaseActivity;

import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity;

public final class FingerprintDialogTask implements Runnable {
    public final FingerPrintCaptureActivity activity;
    public final boolean showIntro;

    public FingerprintDialogTask(FingerPrintCaptureActivity activity, boolean showIntro) {
        this.activity = activity;
        this.showIntro = showIntro;
    }

    @Override
    public void run() {
        FingerPrintCaptureActivity activity = this.activity;
        // string resource ids
        int titleRes = 2131952603;
        int textRes = 2131952602;
        int help = HelpCategory.SCAN.getId();
        int category = HelpSubCategory.FINGER_SCAN.getId();
        FinishCaptureAction negative = new FinishCaptureAction(activity);
        // showIntro is passed on unchanged and takes effect only when that action runs.
        CaptureExitAction positive = new CaptureExitAction(activity, showIntro);
        BaseActivity.showDialog(
                activity, Integer.valueOf(titleRes), Integer.valueOf(textRes), null, null, null, negative, null,
                positive, false, help, category, null, 26460
        );
    }
}
