/*
 * A LazyValue that always yields null and prints as the text null.
 */
package app.lang;

import java.io.Serializable;

public final class NullLazy<T> implements LazyValue<T>, Serializable {
    @Override
    public final T getValue() {
        return null;
    }

    @Override
    public final String toString() {
        return "null";
    }
}
