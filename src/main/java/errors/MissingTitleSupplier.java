package errors;

import java.util.function.Supplier;

/**
 * The exception LocaleSettings throws when its parcel holds no title.
 */
public final class MissingTitleSupplier implements Supplier<RuntimeException> {
    public final int kind;

    public MissingTitleSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public RuntimeException get() {
        return new IllegalStateException("The parcel holds no title");
    }
}
