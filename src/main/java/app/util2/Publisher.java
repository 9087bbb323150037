package app.util2;

/**
 * Takes values one at a time. Implementors write either {@link #accept} or {@link #publish};
 * each form reaches the other, so callers may use either name.
 */
public interface Publisher<T> {
    default void accept(T value) {
        publish(value);
    }

    default void publish(T value) {
        accept(value);
    }
}
