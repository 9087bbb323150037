/*
 * Turns SafeBrowsingInitializer methods that take a Boolean into a Function; kind, fixed at
 * construction, picks which of two observe methods every call uses.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.util2.Function;

public final class InitializerMapper implements Function {

    public final int kind;
    public final SafeBrowsingInitializer initializer;

    public InitializerMapper(SafeBrowsingInitializer initializer, int kind) {
        this.kind = kind;
        this.initializer = initializer;
    }

    @Override
    public final Object apply(Object it) {
        // Kind 0 maps through observeVpnPermissionState. Any other kind, not only 1, maps through
        // observeOperatingModeChanges.
        switch (kind) {
            case 0: return initializer.observeVpnPermissionState((Boolean) it);
            // The item must be a Boolean. A null passes the cast and reaches the method as null.
            default: return initializer.observeOperatingModeChanges((Boolean) it);
        }
    }
}
