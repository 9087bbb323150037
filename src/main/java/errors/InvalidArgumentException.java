package errors;

/** An argument handed to the 3-D Secure SDK is missing or not valid. */
public class InvalidArgumentException extends RuntimeException {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
