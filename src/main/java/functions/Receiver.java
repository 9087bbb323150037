package functions;

/**
 * Receives values one at a time.
 */
public interface Receiver {

    void receive(Object value);
}
