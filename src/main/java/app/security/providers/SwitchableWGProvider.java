package app.security.providers;

import com.peltara.sdkcoresecurity.internal.b_2;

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
        // The variant is fixed at construction. Only 0 gives b_2.w(); any other value, even a
        // negative one, gives b_2.g().
        switch (variant) {
            case 0:
                return b_2.w();
            default:
                return b_2.g();
        }
    }
}
