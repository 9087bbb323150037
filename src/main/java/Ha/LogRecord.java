package Ha;

import java.util.ArrayList;

/**
 * A record of the transaction log kept with the results: its code and its entries.
 */
public final class LogRecord {
    public int code;
    public final ArrayList<LogEntry> entries = new ArrayList<>();
}
