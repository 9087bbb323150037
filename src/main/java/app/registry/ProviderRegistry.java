package app.registry;

/**
 * Holds the payment provider of the checkout in progress (current), for callbacks that come back
 * through an activity or a fragment result.
 */
public final class ProviderRegistry {
    private static final ProviderRegistry INSTANCE = new ProviderRegistry();

    public volatile Object current;

    private ProviderRegistry() {
    }

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }
}
