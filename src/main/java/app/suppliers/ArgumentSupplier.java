package app.suppliers;

import java.util.function.Supplier;

/**
 * The exception a checkout step throws when its arguments named no brand (BaseCheckoutFragment.getBrandOrThrow).
 */
public final class ArgumentSupplier implements Supplier<RuntimeException> {
    public final int kind;

    public ArgumentSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public RuntimeException get() {
        return new IllegalStateException("No brand was given to the checkout step");
    }
}
