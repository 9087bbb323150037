/*
 * Exposes two Boolean-taking observe methods of a SafeBrowsingInitializer as a single Function,
 * with kind set once in the constructor choosing which method handles each item.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.util2.Function;

public final class InitializerMapper2 implements Function {

    public final int kind;
    public final SafeBrowsingInitializer initializer;

    public InitializerMapper2(SafeBrowsingInitializer initializer, int kind) {
        this.kind = kind;
        this.initializer = initializer;
    }

    @Override
    public final Object apply(Object it) {
        // Kind 0 maps through observeVpnEnabledSetting. Any other kind, not only 1, maps through
        // observePcpEnforcement.
        switch (kind) {
            case 0: return initializer.observeVpnEnabledSetting((Boolean) it);
            // A non-Boolean item fails the cast before the initializer is called, while null
            // passes through unchanged.
            default: return initializer.observePcpEnforcement((Boolean) it);
        }
    }
}
