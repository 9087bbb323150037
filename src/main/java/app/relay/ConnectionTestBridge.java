/*
 * Adapts one SafeBrowsingInitializer to two callbacks: apply maps a Boolean through
 * observePermissionRevoked, and onResult logs the outcome of a connection test.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.util2.Function;

public final class ConnectionTestBridge implements SafeBrowsingInitializer.ConnectionTestCallback, Function {

    public final SafeBrowsingInitializer initializer;

    public ConnectionTestBridge(SafeBrowsingInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object apply(Object o) {
        return initializer.observePermissionRevoked((Boolean) o);
    }

    @Override
    public void onResult(boolean success) {
        initializer.logConnectionTestResult(success);
    }

}
