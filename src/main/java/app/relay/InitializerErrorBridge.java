/*
 * Binds one SafeBrowsingInitializer to both the Function and Publisher interfaces, so it can map a
 * stream and also take its errors.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.util2.Function;
import app.util2.Publisher;

/**
 * apply maps a Boolean through observePcpAndVpnState, while accept hands a Throwable to
 * logSubscriptionError.
 */
public final class InitializerErrorBridge implements Publisher, Function {

    public final SafeBrowsingInitializer initializer;

    public InitializerErrorBridge(SafeBrowsingInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object apply(Object o) {
        return initializer.observePcpAndVpnState((Boolean) o);
    }

    @Override
    public void accept(Object o) {
        // An item that is not a Throwable fails the cast before logSubscriptionError runs.
        initializer.logSubscriptionError((Throwable) o);
    }

}
