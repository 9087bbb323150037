package providers;

import java.util.HashMap;

/**
 * The registry that the opaque keys (app.crypto.keys.OpaquePrivateKey, OpaquePublicKey) read their
 * algorithm's class from. Like registry.Registry, a stand-in of the hidden tables: nothing is
 * registered, so it stays empty.
 */
public final class ProviderRegistry {

    public static final HashMap<Object, Class<?>> entries = new HashMap<>();

    private ProviderRegistry() {
    }
}
