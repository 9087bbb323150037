package app.session2;

/** A session failure handed to the SDK's caller unchecked. */
public class SessionRuntimeException extends RuntimeException {

    public SessionRuntimeException(Throwable cause) {
        super(ProtocolException.messageOf(cause), cause);
    }
}
