/*
 * Abstract optional value. of wraps a non-null value in PresentOptional, and
 * Objects.requireNonNull makes it throw on null.
 */
package app.functional;

import app.support.Fallback;

import java.io.Serializable;
import java.util.Objects;

public abstract class Optional2<T> implements Serializable {

    public static <T> PresentOptional<T> of(T value) {
        return new PresentOptional<T>(Objects.requireNonNull(value));
    }

    public abstract T get();

    public abstract Object applyTo(Fallback data);
}
