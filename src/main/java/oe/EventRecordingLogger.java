package oe;

import java.util.Queue;

import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.event.SubstituteLoggingEvent;
import org.slf4j.helpers.LegacyAbstractLogger;

import app.logging.SubstituteLogger;

/**
 * The logger that app.logging.SubstituteLogger hands out before its delegate is set: every call,
 * at every level, is kept as an event in the queue that the factory shares, to be replayed later.
 */
public final class EventRecordingLogger extends LegacyAbstractLogger {
    /** Name of the substitute logger. */
    public String loggerName;
    /** The substitute logger the events are recorded for. */
    public SubstituteLogger logger;
    /** The factory's shared event queue. */
    public Queue<SubstituteLoggingEvent> eventQueue;

    @Override
    protected void handleNormalizedLoggingCall(Level level, Marker marker, String message, Object[] arguments, Throwable throwable) {
        SubstituteLoggingEvent event = new SubstituteLoggingEvent();
        event.setTimeStamp(System.currentTimeMillis());
        event.setLevel(level);
        event.setLoggerName(this.loggerName);
        if (marker != null) {
            event.addMarker(marker);
        }
        event.setMessage(message);
        event.setThreadName(Thread.currentThread().getName());
        event.setArgumentArray(arguments);
        event.setThrowable(throwable);
        this.eventQueue.add(event);
    }

    @Override
    public String getName() {
        return this.loggerName;
    }

    @Override
    protected String getFullyQualifiedCallerName() {
        return null;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }
}
