package app.retry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Holds the shared logger of the scheduler's debug block. */
public final class LoggerHolder {
    public static final Logger LOG = LoggerFactory.getLogger(LoggerHolder.class);

    private LoggerHolder() {
    }
}
