package Ha;

/**
 * One line of a transaction log record.
 */
public final class LogEntry {
    public int type;
    public String message;
}
