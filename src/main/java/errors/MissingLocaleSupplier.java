package errors;

import java.util.function.Supplier;

/**
 * The exception LocaleSettings throws when its parcel holds no locale.
 */
public final class MissingLocaleSupplier implements Supplier<RuntimeException> {
    public final int kind;

    public MissingLocaleSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public RuntimeException get() {
        return new IllegalStateException("The parcel holds no locale");
    }
}
