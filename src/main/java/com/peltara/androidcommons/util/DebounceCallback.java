package com.peltara.androidcommons.util;

/**
 * What Debouncer runs once the calls have paused for its delay.
 */
public interface DebounceCallback {
    void execute();
}
