package app.errors;

/** A failure inside the 3-D Secure SDK that its caller receives unchecked. */
public class SdkRuntimeException extends RuntimeException {

    public SdkRuntimeException(String message) {
        super(message);
    }
}
