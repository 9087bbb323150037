/*
 * Adapts the SLF4J Logger API onto LookoutLogger2, mapping each SLF4J level to an Android Log
 * priority: trace to VERBOSE, and debug, info, warn and error to their namesakes. The isXEnabled
 * checks ask LookoutLogger2.isLoggable with that priority. Every logging overload builds one final
 * message string and hands it to LookoutLogger2.log2 together with the tag held in name.
 * Placeholder overloads first expand '{}' markers through SLF4J's MessageFormatter, while the
 * Throwable overloads forward the message unchanged along with the exception. The Marker variants
 * come from MarkerIgnoringBase, which ignores the marker and calls these methods.
 */
package com.peltara.shaded.slf4j.impl;

import android.util.Log;

import com.peltara.logmanagercore.internal.LookoutLogger2;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

/**
 * Main Logger class for log Manager. Implements the SLF4J logger interface.
 *
 */
public final class LookoutLogger extends MarkerIgnoringBase {

    /**
     * @param tag tag used to denote the origin of the logs
     */
    public LookoutLogger(String tag) {
        // Stores the tag in this class's own final name field, declared at the end of the class,
        // which every log2 call passes as the tag.
        this.name = tag;
    }

    @Override
    public final boolean isDebugEnabled() {
        // isLoggable receives only the Android priority and never the tag, so the answer does not
        // depend on which LookoutLogger instance asks.
        return LookoutLogger2.isLoggable(Log.DEBUG);
    }

    @Override
    public final boolean isErrorEnabled() {
        return LookoutLogger2.isLoggable(Log.ERROR);

    }

    @Override
    public final boolean isInfoEnabled() {
        return LookoutLogger2.isLoggable(Log.INFO);

    }

    @Override
    public final boolean isTraceEnabled() {
        // SLF4J has no VERBOSE level, so trace maps to Android's lowest priority, Log.VERBOSE; the
        // trace logging methods below use the same mapping.
        return LookoutLogger2.isLoggable(Log.VERBOSE);

    }

    @Override
    public final boolean isWarnEnabled() {
        return LookoutLogger2.isLoggable(Log.WARN);

    }

    /**
     * @param msg message string
     */
    @Override
    public final void debug(String msg) {
        // Plain-message overloads pass null as the throwable, so log2 receives no exception.
        LookoutLogger2.log2(Log.DEBUG, name, msg, null);
    }

    /**
     * @param msg message string
     */
    @Override
    public final void error(String msg) {
        LookoutLogger2.log2(Log.ERROR, name, msg, null);
    }

    /**
     * @param msg message string
     */
    @Override
    public final void info(String msg) {
        LookoutLogger2.log2(Log.INFO, name, msg, null);
    }

    /**
     * @param msg message string
     */
    @Override
    public final void trace(String msg) {
        LookoutLogger2.log2(Log.VERBOSE, name, msg, null);
    }

    /**
     * @param msg message string
     */
    @Override
    public final void warn(String msg) {
        LookoutLogger2.log2(Log.WARN, name, msg, null);
    }

    @Override
    public final void debug(String format, Object arg) {

        // The lone argument is wrapped in a one-element array for arrayFormat, which replaces the
        // first '{}' in format; for example format 'id={}' with arg 42 yields 'id=42'.
        final String msg = MessageFormatter.arrayFormat(format,
                new Object[]{arg}).getMessage();
        LookoutLogger2.log2(Log.DEBUG, name, msg, null);

    }

    @Override
    public final void error(String format, Object arg) {
        final String msg = MessageFormatter.arrayFormat(format,
                new Object[]{arg}).getMessage();
        LookoutLogger2.log2(Log.ERROR, name, msg, null);
    }

    @Override
    public final void info(String format, Object arg) {
        final String msg = MessageFormatter.arrayFormat(format,
                new Object[]{arg}).getMessage();
        LookoutLogger2.log2(Log.INFO, name, msg, null);
    }

    @Override
    public final void trace(String format, Object arg) {
        final String msg = MessageFormatter.arrayFormat(format,
                new Object[]{arg}).getMessage();
        LookoutLogger2.log2(Log.VERBOSE, name, msg, null);

    }

    @Override
    public final void warn(String format, Object arg) {
        final String msg = MessageFormatter.arrayFormat(format,
                new Object[]{arg}).getMessage();
        LookoutLogger2.log2(Log.WARN, name, msg, null);
    }

    @Override
    public final void debug(String msg, Throwable t) {
        // The message goes out unformatted, and these five overloads are the only ones that pass a
        // non-null Throwable to log2.
        LookoutLogger2.log2(Log.DEBUG, name, msg, t);
    }

    @Override
    public final void error(String msg, Throwable t) {
        LookoutLogger2.log2(Log.ERROR, name, msg, t);
    }

    @Override
    public final void info(String msg, Throwable t) {
        LookoutLogger2.log2(Log.INFO, name, msg, t);
    }

    @Override
    public final void trace(String msg, Throwable t) {
        LookoutLogger2.log2(Log.VERBOSE, name, msg, t);
    }

    @Override
    public final void warn(String msg, Throwable t) {
        LookoutLogger2.log2(Log.WARN, name, msg, t);
    }

    @Override
    public final void debug(String format, Object arg1, Object arg2) {
        // Two arguments fill the first two '{}' markers in order, so 'from {} to {}' with 1 and 5
        // gives 'from 1 to 5'; a marker with no argument left for it stays in the text as '{}'.
        final String msg = MessageFormatter.format(format, arg1, arg2).getMessage();
        LookoutLogger2.log2(Log.DEBUG, name, msg, null);
    }

    @Override
    public final void error(String format, Object arg1, Object arg2) {
        final String msg = MessageFormatter.format(format, arg1, arg2).getMessage();
        LookoutLogger2.log2(Log.ERROR, name, msg, null);

    }

    @Override
    public final void info(String format, Object arg1, Object arg2) {
        final String msg = MessageFormatter.format(format, arg1, arg2).getMessage();
        LookoutLogger2.log2(Log.INFO, name, msg, null);

    }

    @Override
    public final void trace(String format, Object arg1, Object arg2) {
        final String msg = MessageFormatter.format(format, arg1, arg2).getMessage();
        LookoutLogger2.log2(Log.VERBOSE, name, msg, null);

    }

    @Override
    public final void warn(String format, Object arg1, Object arg2) {
        final String msg = MessageFormatter.format(format, arg1, arg2).getMessage();
        LookoutLogger2.log2(Log.WARN, name, msg, null);

    }

    @Override
    public final void debug(String format, Object... args) {

        // The varargs array goes straight to arrayFormat, and arguments beyond the number of '{}'
        // markers are not inserted into the message.
        final String msg = MessageFormatter.arrayFormat(format, args).getMessage();
        LookoutLogger2.log2(Log.DEBUG, name, msg, null);
    }

    @Override
    public final void error(String format, Object... args) {

        final String msg = MessageFormatter.arrayFormat(format, args).getMessage();
        LookoutLogger2.log2(Log.ERROR, name, msg, null);
    }

    @Override
    public final void info(String format, Object... args) {

        final String msg = MessageFormatter.arrayFormat(format, args).getMessage();
        LookoutLogger2.log2(Log.INFO, name, msg, null);
    }

    @Override
    public final void trace(String format, Object... args) {

        final String msg = MessageFormatter.arrayFormat(format, args).getMessage();
        LookoutLogger2.log2(Log.VERBOSE, name, msg, null);

    }

    @Override
    public final void warn(String format, Object... args) {

        final String msg = MessageFormatter.arrayFormat(format, args).getMessage();
        // Every warn overload logs at Log.WARN, the same priority that isWarnEnabled checks.
        LookoutLogger2.log2(Log.WARN, name, msg, null);
    }

    /**
     * Tag parameter used to denote the origin of the logs.
     */
    public final String name;

}
