package app.errors;

/**
 * A checkout failure that carries only its message.
 */
public class CheckoutException extends RuntimeException {
    public CheckoutException(String message) {
        super(message);
    }
}
