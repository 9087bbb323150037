package com.peltara.commonclient.factories;

import android.content.IntentFilter;

/**
 * Makes the intent filters that receivers register with, so that callers can be given another
 * factory.
 */
public class IntentFilterFactory {

    /** A new, empty filter. */
    public IntentFilter create() {
        return new IntentFilter();
    }
}
