package manualdetails;

/**
 * Hilt base of ManualPassportDetailsActivity: injects the screen once its context is available; the activity
 * component is HiltScreenActivity's.
 */
public abstract class PassportBaseActivity extends app.hilt.HiltScreenActivity {

    public PassportBaseActivity() {
        super();
        addOnContextAvailableListener(context -> {
            // The flag keeps injection to one run per activity instance.
            if (!injected) {
                injected = true;
                ((app.passport.ui.PassportInjector) generatedComponent()).injectManualPassportDetailsActivity((com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity) this);
            }
        });
    }
}
