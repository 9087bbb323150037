/*
 * Hands out one SubstituteLogger per name, creating it on first request, and gives every one the
 * same event queue and the quiet flag's value at creation time.
 */
package app.logging;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

import org.slf4j.event.SubstituteLoggingEvent;

public final class SubstituteLoggerFactory implements ILoggerFactory {
    public final LinkedBlockingQueue<SubstituteLoggingEvent> eventQueue = new LinkedBlockingQueue<>();
    public final HashMap loggers;
    /**
     * Read only when a logger is created; changing it later leaves existing loggers unaffected.
     */
    public boolean quiet;

    public SubstituteLoggerFactory() {
        this.quiet = false;
        this.loggers = new HashMap();
    }

    @Override // org.slf4j.ILoggerFactory
    public final synchronized Logger getLogger(String str) {
        SubstituteLogger substituteLogger;
        substituteLogger = (SubstituteLogger) this.loggers.get(str);
        if (substituteLogger == null) {
            substituteLogger = new SubstituteLogger(str, this.eventQueue, this.quiet);
            this.loggers.put(str, substituteLogger);
        }
        return substituteLogger;
    }
}
