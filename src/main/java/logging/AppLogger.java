package logging;

import app.camera.BaseLogger;

/** The document reader's logger, one per reader session. */
public class AppLogger extends BaseLogger {
    public AppLogger() {
        super();
    }

    public void info(String message) {
        logMessage(message);
    }

    public void warning(String message) {
        logMessage(message);
    }

    public void warn(String message) {
        logMessage(message);
    }

    public void warn(Throwable error) {
        logMessage(String.valueOf(error));
    }

    public void severe(String message) {
        logMessage(message);
    }

    public void error(Throwable error) {
        logMessage(String.valueOf(error));
    }

    public void logInfo(String message) {
        logMessage(message);
    }

    public void logInfoException(Throwable error) {
        logMessage(String.valueOf(error));
    }
}
