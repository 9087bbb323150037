package app.security.providers;

import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

/**
 * Provides one of two objects; variant 0 selects the first, any other value the second.
 */
public final class SwitchableWGProvider implements Provider {

    public final int variant;

    public SwitchableWGProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object get() {
        // The variant is fixed at construction. Only 0 gives SdkCoreSecurityComponentImpl.safeBrowsingUsageConfig(); any other value, even a
        // negative one, gives SdkCoreSecurityComponentImpl.celldataConfig().
        switch (variant) {
            case 0:
                return SdkCoreSecurityComponentImpl.safeBrowsingUsageConfig();
            default:
                return SdkCoreSecurityComponentImpl.celldataConfig();
        }
    }
}
