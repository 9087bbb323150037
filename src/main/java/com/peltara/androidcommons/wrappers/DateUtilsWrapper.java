package com.peltara.androidcommons.wrappers;

import android.text.format.DateUtils;

/**
 * Android's date checks behind an instance, so that callers can be given another clock.
 */
public class DateUtilsWrapper {

    /** Whether the time, in milliseconds since the epoch, falls on today in the local time zone. */
    public boolean isToday(long millis) {
        return DateUtils.isToday(millis);
    }
}
