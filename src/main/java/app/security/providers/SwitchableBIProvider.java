package app.security.providers;

import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import javax.inject.Provider;

/**
 * Provides one of two objects; variant 0 selects the first, any other value the second.
 */
public final class SwitchableBIProvider implements Provider {

    public final int variant;

    public SwitchableBIProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object get() {
        // The variant is fixed at construction. Only 0 gives SdkCoreSecurityComponentImpl.responseEventConfig(); any other value, even a
        // negative one, gives SdkCoreSecurityComponentImpl.clientTelemetryConfig().
        switch (variant) {
            case 0:
                return SdkCoreSecurityComponentImpl.responseEventConfig();
            default:
                return SdkCoreSecurityComponentImpl.clientTelemetryConfig();
        }
    }
}
