package handcapture;

/**
 * Hilt base of IntroExceptionalHandCaptureActivity: injects the screen once its context is available; the activity
 * component is HiltScreenActivity's.
 */
public abstract class HandCaptureBaseActivity extends app.hilt.HiltScreenActivity {

    public HandCaptureBaseActivity() {
        super();
        addOnContextAvailableListener(new app.injection.ActivityInjectorListener(this, 4));
    }
}
