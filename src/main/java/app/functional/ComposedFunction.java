package app.functional;

import java.io.Serializable;
import java.util.Objects;

/**
 * Applies inner first and then outer; both functions are held in public final fields.
 */
public final class ComposedFunction<A, B, C> implements Converter<A, C>, Serializable {

    /** The outer function. */
    public final Converter<B, C> outer;

    /** The inner function. */
    public final Converter<A, ? extends B> inner;

    /**
     * Composes {@code outer} with {@code inner}, i.e. for all x, {@code apply(x) ==
     * outer(inner(x))}.
     *
     * @param outer the "outer" function, must not be {@code null}
     * @param inner the "inner" function
     */
    public ComposedFunction(Converter<B, C> outer, Converter<A, ? extends B> inner) {
        this.outer = Objects.requireNonNull(outer);
        this.inner = inner;
    }

    @Override
    public C apply(A value) {
        // The cast to B is unchecked, so a wrong inner result fails only inside outer.
        return outer.apply((B) inner.apply(value));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ComposedFunction) {
            var that = (ComposedFunction<?, ?, ?>) o;
            return this.inner.equals(that.inner)
                    && this.outer.equals(that.outer);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR is symmetric, so swapping inner and outer gives the same hash; equals still tells
        // them apart.
        return (inner.hashCode() ^ outer.hashCode());
    }

    @Override
    public String toString() {
        return outer + "(" + inner + ")";
    }
}
