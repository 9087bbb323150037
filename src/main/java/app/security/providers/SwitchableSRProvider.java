package app.security.providers;

import com.peltara.sdkcoresecurity.internal.b_2;

import javax.inject.Provider;

/**
 * Provides one of two objects; variant 0 selects the first, any other value the second.
 */
public final class SwitchableSRProvider implements Provider {

    public final int variant;

    public SwitchableSRProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object get() {
        // The variant is fixed at construction. Only 0 gives b_2.s(); any other value, even a
        // negative one, gives b_2.r().
        switch (variant) {
            case 0:
                return b_2.s();
            default:
                return b_2.r();
        }
    }
}
