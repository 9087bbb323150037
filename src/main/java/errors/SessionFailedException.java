package errors;

/** The 3-D Secure SDK failed while it ran a call. */
public class SessionFailedException extends RuntimeException {

    public SessionFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
