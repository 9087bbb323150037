package passportpreview;

/**
 * Hilt base of PassportPreviewActivity: injects the screen once its context is available; the activity
 * component is HiltScreenActivity's.
 */
public abstract class PassportPreviewBaseActivity extends app.hilt.HiltScreenActivity {

    public PassportPreviewBaseActivity() {
        super();
        addOnContextAvailableListener(new app.flow.ContextAvailableListener(this, 2));
    }
}
