package facecapture;

/**
 * Hilt base of IntroExceptionalFaceCaptureActivity: injects the screen once its context is available; the activity
 * component is HiltScreenActivity's.
 */
public abstract class BaseIntroActivity extends app.hilt.HiltScreenActivity {

    public BaseIntroActivity() {
        super();
        addOnContextAvailableListener(new app.enrollment.ui.ContextInjectionListener(this, 3));
    }
}
