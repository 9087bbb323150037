package mappers;

import java.util.Optional;
import java.util.function.Function;

/** Reads an attribute value as a number; mode 3 reads a float (the max aspect ratio). */
public final class AttributeMapper implements Function<Object, Optional<Float>> {
    public final int mode;

    public AttributeMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Optional<Float> apply(Object value) {
        try {
            return Optional.of(Float.valueOf(((String) value).trim()));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
