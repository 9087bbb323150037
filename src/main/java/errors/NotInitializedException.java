package errors;

/** The 3-D Secure SDK was used before it was initialized. */
public class NotInitializedException extends RuntimeException {

    public NotInitializedException(String message) {
        super(message);
    }
}
