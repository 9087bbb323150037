package logging;

import java.util.logging.Logger;

/** The document reader's logger, one per reader session. */
public class AppLogger extends Logger {
    public AppLogger() {
        super(AppLogger.class.getName(), null);
    }
}
