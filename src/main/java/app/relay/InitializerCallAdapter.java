/*
 * Wraps one SafeBrowsingInitializer as an Action, so code that holds only an Action can trigger
 * it, as FieldValidationBridge does with its first branch.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.util2.Action;

/**
 * Runs initializer.startVpn() with no arguments on every call.
 */
public final class InitializerCallAdapter implements Action {

    public final SafeBrowsingInitializer initializer;

    public InitializerCallAdapter(SafeBrowsingInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void call() {
        initializer.startVpn();
    }

}
