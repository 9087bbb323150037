package logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Hands out the SDK's named loggers; {@link #level} is the level they start at. */
public final class LogFactory {
    public static int level;

    private LogFactory() {
    }

    public static Logger getLogger(String name) {
        return LoggerFactory.getLogger(name);
    }
}
