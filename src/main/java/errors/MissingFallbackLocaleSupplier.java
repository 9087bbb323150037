package errors;

import java.util.function.Supplier;

/**
 * The exception LocaleSettings throws when its parcel holds no fallback locale.
 */
public final class MissingFallbackLocaleSupplier implements Supplier<RuntimeException> {
    public final int kind;

    public MissingFallbackLocaleSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public RuntimeException get() {
        return new IllegalStateException("The parcel holds no fallback locale");
    }
}
