package com.miterel.biometricselfenrolment.presentation.whereisnfc;

/**
 * Hilt base of WhereNFCActivity: injects the screen once its context is available; the activity
 * component is HiltScreenActivity's.
 */
public abstract class BaseNfcActivity extends app.hilt.HiltScreenActivity {

    public BaseNfcActivity() {
        super();
        addOnContextAvailableListener(new app.click.RequestListenerFactory(this, 1));
    }
}
