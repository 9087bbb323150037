/*
 * Wraps one SafeBrowsingInitializer as an Action, so code that holds only an Action can trigger
 * it, as FieldValidationBridge does with its second branch.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.util2.Action;

/**
 * Runs initializer.stopVpn() with no arguments on every call.
 */
public final class InitializerStartAdapter implements Action {

    public final SafeBrowsingInitializer initializer;

    public InitializerStartAdapter(SafeBrowsingInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void call() {
        initializer.stopVpn();
    }

}
