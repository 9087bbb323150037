package app.session2;

/** A log line of a connection: its level, tag and message. */
public class LogRecord extends SessionEvent {

    public int level;
    public String tag;

    public LogRecord(Object source) {
        super(source);
    }
}
