/*
 * Maps an integer kind to one navigation step, run against the activity given at construction.
 * Kind 0 logs an analytics event and confirms the enrolment. Kinds 1 to 3 send the user home
 * through ActivityDialogs.navigateHome and then close the current screen. Any other kind logs an
 * event, finishes the intro screen and starts LorveRixActivity. A kind that does not match the
 * activity's real class throws ClassCastException.
 */
package app.enrolment.submit;

import android.content.Intent;

import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;
import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity;
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity;

import app.strings.NativeCore;
import app.ui2.ActivityDialogs;
import app.ui2.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The activity class expected depends on kind: 0 is ConfirmationActivity, 1 is VisaTypeActivity, 2
 * is WelcomeActivity, 3 is FaceCaptureActivity, and anything else is IntroLorveRixActivity.
 * Every branch returns Unit.
 */
public final class EnrollmentNavigationAction implements Function0 {
    public final int kind;
    public final BaseActivity activity;

    public EnrollmentNavigationAction(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        // Each branch sets unit and breaks, so the single return below handles every kind.
        switch (this.kind) {
            case 0:
                ConfirmationActivity confirmationActivity = (ConfirmationActivity) this.activity;
                confirmationActivity.getAnalytics().logEvent(NativeCore.lookup(289693077), null);
                confirmationActivity.confirmEnrollment();
                unit = Unit.INSTANCE;
                break;
            case 1:
                VisaTypeActivity visaTypeActivity = (VisaTypeActivity) this.activity;
                // The same navigateHome arguments are passed in all three home branches, so only
                // the closing call differs between them.
                ActivityDialogs.navigateHome(visaTypeActivity, null, null, null, 62);
                // finishAffinity closes this activity together with those below it in the task
                // that share its affinity. The welcome and face capture branches close only
                // themselves.
                visaTypeActivity.finishAffinity();
                unit = Unit.INSTANCE;
                break;
            case 2:
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.activity;
                ActivityDialogs.navigateHome(welcomeActivity, null, null, null, 62);
                welcomeActivity.finish();
                unit = Unit.INSTANCE;
                break;
            case 3:
                FaceCaptureActivity faceCaptureActivity = (FaceCaptureActivity) this.activity;
                ActivityDialogs.navigateHome(faceCaptureActivity, null, null, null, 62);
                faceCaptureActivity.finish();
                unit = Unit.INSTANCE;
                break;
            default:
                // Same as the default branch of ConfirmationOrVisaAction except for the event name
                // logged.
                IntroLorveRixActivity introActivity = (IntroLorveRixActivity) this.activity;
                introActivity.getAnalytics().logEvent(NativeCore.lookup(837819530), null);
                introActivity.finish();
                introActivity.startActivity(new Intent(introActivity, (Class<?>) LorveRixActivity.class));
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
