/*
 * Implements the SLF4J Logger as a sink: every logging overload has an empty body and every level
 * check returns false, so nothing is formatted, stored or printed. One shared instance serves all
 * callers, since the class keeps no per-name or per-call state. Marker-taking overloads come from
 * MarkerIgnoringBase, which forwards them to the plain methods here and so discards them too.
 */
package app.logging;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.helpers.MarkerIgnoringBase;

import app.strings.NativeCore;

public final class NopLogger extends MarkerIgnoringBase implements Logger, Serializable {
    /**
     * Shared instance returned by NopLoggerFactory and by SubstituteLogger.getDelegate when events
     * are being discarded, so no further instances are needed.
     */
    public static final NopLogger INSTANCE = new NopLogger();

    /**
     * Like every logging method in this class, it accepts its arguments and returns at once; null
     * messages, arguments or throwables are never touched, so they cause no error.
     */
    @Override // org.slf4j.Logger
    public final void debug(String str) {
    }

    @Override // org.slf4j.Logger
    public final void error(String str) {
    }

    @Override // org.slf4j.Logger
    public final String getName() {
        // Fixed name, the same for every caller, because the one instance stands in for every
        // requested logger name.
        return "NOP";
    }

    @Override // org.slf4j.Logger
    public final void info(String str) {
    }

    @Override // org.slf4j.Logger
    public final boolean isDebugEnabled() {
        // All five level checks return false, so callers that guard costly message building with
        // an isXxxEnabled test skip that work entirely.
        return false;
    }

    @Override // org.slf4j.Logger
    public final boolean isErrorEnabled() {
        return false;
    }

    @Override // org.slf4j.Logger
    public final boolean isInfoEnabled() {
        return false;
    }

    @Override // org.slf4j.Logger
    public final boolean isTraceEnabled() {
        return false;
    }

    @Override // org.slf4j.Logger
    public final boolean isWarnEnabled() {
        return false;
    }

    public final String toString() {
        // The class's fully qualified name followed by a suffix obtained from NativeCore.d.
        return getClass().getName().concat(NativeCore.d(2044242551));
    }

    @Override // org.slf4j.Logger
    public final void trace(String str) {
    }

    @Override // org.slf4j.Logger
    public final void warn(String str) {
    }

    @Override // org.slf4j.Logger
    public final void debug(String str, Object obj) {
    }

    @Override // org.slf4j.Logger
    public final void error(String str, Object obj) {
    }

    @Override // org.slf4j.Logger
    public final void info(String str, Object obj) {
    }

    @Override // org.slf4j.Logger
    public final void trace(String str, Object obj) {
    }

    @Override // org.slf4j.Logger
    public final void warn(String str, Object obj) {
    }

    @Override // org.slf4j.Logger
    public final void debug(String str, Object obj, Object obj2) {
    }

    @Override // org.slf4j.Logger
    public final void error(String str, Object obj, Object obj2) {
    }

    @Override // org.slf4j.Logger
    public final void info(String str, Object obj, Object obj2) {
    }

    @Override // org.slf4j.Logger
    public final void trace(String str, Object obj, Object obj2) {
    }

    @Override // org.slf4j.Logger
    public final void warn(String str, Object obj, Object obj2) {
    }

    /**
     * The varargs overloads receive an already built array, which is dropped unread.
     */
    @Override // org.slf4j.Logger
    public final void debug(String str, Object... objArr) {
    }

    @Override // org.slf4j.Logger
    public final void error(String str, Object... objArr) {
    }

    @Override // org.slf4j.Logger
    public final void info(String str, Object... objArr) {
    }

    @Override // org.slf4j.Logger
    public final void trace(String str, Object... objArr) {
    }

    @Override // org.slf4j.Logger
    public final void warn(String str, Object... objArr) {
    }

    @Override // org.slf4j.Logger
    public final void debug(String str, Throwable throwable) {
    }

    @Override // org.slf4j.Logger
    public final void error(String str, Throwable throwable) {
    }

    @Override // org.slf4j.Logger
    public final void info(String str, Throwable throwable) {
    }

    @Override // org.slf4j.Logger
    public final void trace(String str, Throwable throwable) {
    }

    @Override // org.slf4j.Logger
    public final void warn(String str, Throwable throwable) {
    }
}
