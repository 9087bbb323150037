package app.session2;

/** A failure of the session engine while it starts or registers the installation. */
public class EngineException extends ProtocolException {

    public EngineException(int code, String message) {
        super(code, message);
    }
}
