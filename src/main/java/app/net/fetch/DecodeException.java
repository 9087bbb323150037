package app.net.fetch;

/**
 * Secure I/O exception whose cause is held in its own field.
 */
public final class DecodeException extends SecureIoException {

    public Exception nestedCause;

    @Override
    public final Throwable getCause() {
        // This is null unless nestedCause is assigned, because the constructor never sets it.
        return nestedCause;
    }

    public DecodeException(String message) {
        super(message);
    }
}
