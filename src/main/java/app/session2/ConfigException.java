package app.session2;

/** A session-layer error raised while reading or writing configuration and name records. */
public class ConfigException extends ProtocolException {

    public ConfigException(Throwable cause, int code, String message) {
        super(cause, code, message);
    }

    public ConfigException(Throwable cause, String message) {
        super(cause, message);
    }

    public ConfigException(int code, String message) {
        super(code, message);
    }
}
