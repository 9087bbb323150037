package app.di.introface;

import app.flow.ContextAvailableListener;

/**
 * The face capture intro's injection base (the screen names it FaceBaseActivity): once its context
 * is available, ContextAvailableListener (kind 1) injects the screen through its component, which
 * is HiltScreenActivity's.
 */
public abstract class InjectableIntroFaceActivity extends app.hilt.HiltScreenActivity {

    public InjectableIntroFaceActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 1));
    }
}
