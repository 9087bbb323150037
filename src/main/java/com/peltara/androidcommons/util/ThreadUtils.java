/*
 * Captures the main looper at construction and throws a RuntimeException when a guarded method
 * runs on the main thread.
 */
package com.peltara.androidcommons.util;

import android.os.Looper;

public class ThreadUtils {

    public final Looper mainLooper;

    public ThreadUtils() {
        mainLooper = Looper.getMainLooper();
    }

    public void throwExceptionIfOnMainThread() {
        if (Looper.myLooper() == mainLooper) {
            throw new RuntimeException("Method called on main thread");
        }
    }
}
