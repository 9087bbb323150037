package finish;

/**
 * Hilt base of FinishActivity: injects the screen once its context is available; the activity
 * component is HiltScreenActivity's.
 */
public abstract class FinishBaseActivity extends app.hilt.HiltScreenActivity {

    public FinishBaseActivity() {
        super();
        addOnContextAvailableListener(context -> {
            // The flag keeps injection to one run per activity instance.
            if (!injected) {
                injected = true;
                ((app.enrollment.ui2.FlowStepInjector) generatedComponent()).injectFinishActivity((com.miterel.biometricselfenrolment.presentation.finish.FinishActivity) this);
            }
        });
    }
}
