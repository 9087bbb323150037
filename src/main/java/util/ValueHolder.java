package util;

/**
 * A mutable holder of one value.
 */
public final class ValueHolder {
    public Object value;

    public Object getValue() {
        return value;
    }
}
