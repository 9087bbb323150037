package com.peltara.androidcommons.log;

/**
 * Passed in place of a throwable to mark a log entry as handled: the logger then also keeps it in
 * the handled-exception log instead of logging a stack trace.
 */
public class HandledLogEntry extends Throwable {

    public static final HandledLogEntry INSTANCE = new HandledLogEntry();

    public HandledLogEntry() {
        super(null, null, false, false);
    }

    /** Every HandledLogEntry marks the same thing, so all are equal. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof HandledLogEntry;
    }

    @Override
    public int hashCode() {
        return HandledLogEntry.class.hashCode();
    }
}
