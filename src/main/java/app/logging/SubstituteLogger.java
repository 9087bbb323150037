/*
 * Stands in for a named logger by forwarding each call to whatever getDelegate picks at that
 * moment. Until a real delegate is assigned, calls go to NopLogger when discardEvents is set, or
 * else to one lazily built EventRecordingLogger that shares the factory's event queue. Assigning
 * delegate later redirects all following calls without replacing this object. Equality and hashing
 * use the name alone, and hasLogMethod inspects the delegate's class through reflection once,
 * caching the answer.
 */
package app.logging;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.event.LoggingEvent;
import org.slf4j.event.SubstituteLoggingEvent;
import org.slf4j.helpers.MarkerIgnoringBase;

import oe.EventRecordingLogger;

public final class SubstituteLogger extends MarkerIgnoringBase implements Logger {
    /**
     * Fixed at construction; when true, calls made before a delegate exists are dropped instead of
     * being recorded.
     */
    public final boolean discardEvents;
    /**
     * Queue shared with the creating factory and every sibling logger; this class only passes it
     * on to the EventRecordingLogger.
     */
    public final Queue<SubstituteLoggingEvent> eventQueue;
    /**
     * Null until getDelegate first needs the recording fallback; afterwards the same instance is
     * reused.
     */
    public EventRecordingLogger eventLogger;
    /**
     * Null means hasLogMethod has not run yet; TRUE or FALSE is its cached result.
     */
    public Boolean logMethodCached;
    /**
     * Holds the reflected log(LoggingEvent) method only when the lookup succeeded; stays null
     * otherwise.
     */
    public Method logMethod;
    public final String name;
    /**
     * Volatile so a delegate assigned on one thread is seen by logging calls on others; null until
     * assigned from outside this class.
     */
    public volatile Logger delegate;

    /**
     * The queue arrives raw-typed and is stored as the shared event queue; delegate starts null,
     * so calls take the fallback path at first.
     */
    public SubstituteLogger(String str, LinkedBlockingQueue linkedBlockingQueue, boolean discardEvents) {
        this.name = str;
        this.eventQueue = linkedBlockingQueue;
        this.discardEvents = discardEvents;
    }

    /**
     * Order matters: a set delegate always wins, then discardEvents, and only then the EventRecordingLogger
     * fallback built around this logger, its name and the shared queue.
     */
    public final Logger getDelegate() {
        // Read once into a local so the null test and the returned value refer to the same
        // delegate even if another thread assigns it in between.
        Logger logger = this.delegate;
        if (logger != null) {
            return logger;
        }
        if (this.discardEvents) {
            return NopLogger.INSTANCE;
        }
        // The fallback is created on first need and then reused, so every recorded call from this
        // logger goes through one EventRecordingLogger.
        if (this.eventLogger == null) {
            Queue<SubstituteLoggingEvent> queue = this.eventQueue;
            EventRecordingLogger eventLogger = new EventRecordingLogger();
            eventLogger.logger = this;
            eventLogger.loggerName = this.name;
            eventLogger.eventQueue = queue;
            this.eventLogger = eventLogger;
        }
        return this.eventLogger;
    }

    /**
     * Checks once whether the delegate's class has a public log(LoggingEvent) method and caches the answer
     * and the Method. delegate must be non-null on the first call, and a later delegate change is
     * not checked again.
     */
    public final boolean hasLogMethod() {
        Boolean bool = this.logMethodCached;
        if (bool != null) {
            return bool.booleanValue();
        }
        try {
            // getMethod matches public methods only, inherited ones included, and requires the
            // parameter type to be exactly LoggingEvent.
            this.logMethod = this.delegate.getClass().getMethod("log", LoggingEvent.class);
            this.logMethodCached = Boolean.TRUE;
        } catch (NoSuchMethodException unused) {
            this.logMethodCached = Boolean.FALSE;
        }
        return this.logMethodCached.booleanValue();
    }

    @Override // org.slf4j.Logger
    public final void debug(String str) {
        // Each logging overload resolves its target through getDelegate on every call rather than
        // caching it, which is what lets a later delegate take over.
        getDelegate().debug(str);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, then compares names only; delegate, queue, flags and
        // cached fields play no part.
        if (obj == null || SubstituteLogger.class != obj.getClass()) {
            return false;
        }
        SubstituteLogger substituteLogger = (SubstituteLogger) obj;
        if (!this.name.equals(substituteLogger.name)) {
            return false;
        }
        return true;
    }

    @Override // org.slf4j.Logger
    public final void error(String str) {
        getDelegate().error(str);
    }

    @Override // org.slf4j.Logger
    public final String getName() {
        return this.name;
    }

    public final int hashCode() {
        // Matches equals, which also looks at the name alone, so two loggers with the same name
        // hash alike.
        return this.name.hashCode();
    }

    @Override // org.slf4j.Logger
    public final void info(String str) {
        getDelegate().info(str);
    }

    @Override // org.slf4j.Logger
    public final boolean isDebugEnabled() {
        // Level checks follow the current target too: false while NopLogger is used, and whatever
        // the recording fallback or the real delegate reports otherwise.
        return getDelegate().isDebugEnabled();
    }

    @Override // org.slf4j.Logger
    public final boolean isErrorEnabled() {
        return getDelegate().isErrorEnabled();
    }

    @Override // org.slf4j.Logger
    public final boolean isInfoEnabled() {
        return getDelegate().isInfoEnabled();
    }

    @Override // org.slf4j.Logger
    public final boolean isTraceEnabled() {
        return getDelegate().isTraceEnabled();
    }

    @Override // org.slf4j.Logger
    public final boolean isWarnEnabled() {
        return getDelegate().isWarnEnabled();
    }

    @Override // org.slf4j.Logger
    public final void trace(String str) {
        getDelegate().trace(str);
    }

    @Override // org.slf4j.Logger
    public final void warn(String str) {
        getDelegate().warn(str);
    }

    @Override // org.slf4j.Logger
    public final void debug(String str, Object obj) {
        getDelegate().debug(str, obj);
    }

    @Override // org.slf4j.Logger
    public final void error(String str, Object obj) {
        getDelegate().error(str, obj);
    }

    @Override // org.slf4j.Logger
    public final void info(String str, Object obj) {
        getDelegate().info(str, obj);
    }

    @Override // org.slf4j.Logger
    public final void trace(String str, Object obj) {
        getDelegate().trace(str, obj);
    }

    @Override // org.slf4j.Logger
    public final void warn(String str, Object obj) {
        getDelegate().warn(str, obj);
    }

    @Override // org.slf4j.Logger
    public final void debug(String str, Object obj, Object obj2) {
        getDelegate().debug(str, obj, obj2);
    }

    @Override // org.slf4j.Logger
    public final void error(String str, Object obj, Object obj2) {
        getDelegate().error(str, obj, obj2);
    }

    @Override // org.slf4j.Logger
    public final void info(String str, Object obj, Object obj2) {
        getDelegate().info(str, obj, obj2);
    }

    @Override // org.slf4j.Logger
    public final void trace(String str, Object obj, Object obj2) {
        getDelegate().trace(str, obj, obj2);
    }

    @Override // org.slf4j.Logger
    public final void warn(String str, Object obj, Object obj2) {
        getDelegate().warn(str, obj, obj2);
    }

    @Override // org.slf4j.Logger
    public final void debug(String str, Object... objArr) {
        // The varargs array is passed through unchanged, not copied or expanded.
        getDelegate().debug(str, objArr);
    }

    @Override // org.slf4j.Logger
    public final void error(String str, Object... objArr) {
        getDelegate().error(str, objArr);
    }

    @Override // org.slf4j.Logger
    public final void info(String str, Object... objArr) {
        getDelegate().info(str, objArr);
    }

    @Override // org.slf4j.Logger
    public final void trace(String str, Object... objArr) {
        getDelegate().trace(str, objArr);
    }

    @Override // org.slf4j.Logger
    public final void warn(String str, Object... objArr) {
        getDelegate().warn(str, objArr);
    }

    @Override // org.slf4j.Logger
    public final void debug(String str, Throwable throwable) {
        // The throwable goes to the same overload on the target, so its stack trace handling is
        // decided there.
        getDelegate().debug(str, throwable);
    }

    @Override // org.slf4j.Logger
    public final void error(String str, Throwable throwable) {
        getDelegate().error(str, throwable);
    }

    @Override // org.slf4j.Logger
    public final void info(String str, Throwable throwable) {
        getDelegate().info(str, throwable);
    }

    @Override // org.slf4j.Logger
    public final void trace(String str, Throwable throwable) {
        getDelegate().trace(str, throwable);
    }

    @Override // org.slf4j.Logger
    public final void warn(String str, Throwable throwable) {
        getDelegate().warn(str, throwable);
    }
}
