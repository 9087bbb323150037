package suppliers;

import java.util.function.Supplier;

/**
 * The exception thrown when a brand holds no card details (CardPaymentFragment.getCardInfo and others).
 */
public final class MissingValueSupplier implements Supplier<RuntimeException> {
    public final int kind;

    public MissingValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public RuntimeException get() {
        return new IllegalStateException("The value is missing");
    }
}
