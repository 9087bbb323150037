package app.ui.base;

/**
 * Hilt base of IntroCalibrationActivity: injects the screen once its context is available; the activity
 * component is HiltScreenActivity's.
 */
public abstract class CalibrationBaseActivity extends app.hilt.HiltScreenActivity {

    public CalibrationBaseActivity() {
        super();
        addOnContextAvailableListener(context -> {
            // The flag keeps injection to one run per activity instance.
            if (!injected) {
                injected = true;
                ((app.wizard.WizardListener) generatedComponent()).injectIntroCalibrationActivity((com.miterel.biometricselfenrolment.presentation.introcalibration.IntroCalibrationActivity) this);
            }
        });
    }
}
