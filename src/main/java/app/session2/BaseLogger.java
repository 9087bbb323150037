package app.session2;

/** Where the SDK's components report their log entries: a severity, the message and its context. */
public abstract class BaseLogger {

    public abstract void report(int severity, String message, String context);
}
