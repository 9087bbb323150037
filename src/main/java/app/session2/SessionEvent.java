package app.session2;

/** An error event of a secure connection: its code and message, with the connection it came from. */
public class SessionEvent {

    public final Object source;
    public int code;
    public String message;

    public SessionEvent(Object source) {
        this.source = source;
    }
}
