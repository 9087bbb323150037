package exceptions;

/**
 * An API error with a numeric code; subclasses may set the code after construction.
 */
public class BaseApiException extends Exception {
    public int errorCode;

    public BaseApiException(int errorCode) {
        this.errorCode = errorCode;
    }

    public BaseApiException(String message) {
        super(message);
    }

    public BaseApiException(Throwable cause) {
        super(cause);
    }
}
