package reactive;

/**
 * A callback that is handed one value.
 */
public interface Receiver {
    void receive(Object value);
}
