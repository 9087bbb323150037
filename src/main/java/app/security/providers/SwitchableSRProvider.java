package app.security.providers;

import com.peltara.sdkcoresecurity.internal.b_2;

import n9.a_2;

/**
 * Provides one of two objects; variant 0 selects the first, any other value the second.
 */
public final class SwitchableSRProvider implements a_2 {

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
