/*
 * Optional that holds a value. get returns it, and applyTo returns it without using the fallback
 * argument.
 */
package app.functional;

import app.support.Fallback;

public final class PresentOptional<T> extends Optional2<T> {

    public final T value;

    public PresentOptional(T data) {
        value = data;
    }

    @Override
    public Object applyTo(Fallback data) {
        return value;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Only another PresentOptional with an equal value is equal, which matches a hashCode
        // built from the value alone.
        if (o instanceof PresentOptional) {
            PresentOptional<?> that = (PresentOptional<?>) o;
            return this.value.equals(that.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0x598df91c + value.hashCode();
    }

    @Override
    public String toString() {
        return "Optional.of(" + value + ")";
    }

}
