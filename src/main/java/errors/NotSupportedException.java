package errors;

/** Thrown by the binary XML parser for the XmlPullParser calls that it does not support. */
public class NotSupportedException extends UnsupportedOperationException {
    public NotSupportedException(String message) {
        super(message);
    }
}
