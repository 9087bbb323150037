package app.util2;

/** Maps one value to another; implementors write either {@link #map} or {@link #apply}. */
public interface Mapper {
    default Object map(Object value) {
        return apply(value);
    }

    default Object apply(Object value) {
        return map(value);
    }
}
