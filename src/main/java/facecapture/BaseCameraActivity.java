package facecapture;

/**
 * Hilt base of ExceptionalFaceCaptureActivity: injects the screen once its context is available; the activity
 * component is HiltScreenActivity's.
 */
public abstract class BaseCameraActivity extends app.hilt.HiltScreenActivity {

    public BaseCameraActivity() {
        super();
        addOnContextAvailableListener(new app.injection.ActivityInjectorListener(this, 3));
    }
}
