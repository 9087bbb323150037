package app.session2;

/** A format string or value that the session layer's text formatter cannot apply. */
public class FormatException extends ProtocolException {

    public FormatException(Throwable cause, int code, String message) {
        super(cause, code, message);
    }
}
