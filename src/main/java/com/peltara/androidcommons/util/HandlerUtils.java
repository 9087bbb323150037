package com.peltara.androidcommons.util;

import android.os.Handler;
import android.os.Looper;

import app.strings.NativeCore;

/**
 * Utility for working with Handlers
 */
public class HandlerUtils {

    /**
     * setInstance can replace this holder; getInstance creates a default lazily. Both lock on the
     * class.
     */
    public static HandlerUtils instance;

    public static synchronized HandlerUtils getInstance() {
        if (null == instance) {
            instance = new HandlerUtils();
        }
        return instance;
    }

    /**
     * Passing null makes the next getInstance create a new default.
     */
    public static synchronized void setInstance(HandlerUtils instance_) {
        instance = instance_;
    }

    /**
     * Get the main Looper, or the calling thread's Looper,
     * @return the main Looper, or the calling thread's Looper
     * @throws RuntimeException if a Looper is not found
     */
    public static Looper getMainLooperOrThrow() {
        // The calling thread's Looper is used only when the main Looper is null, and the method
        // throws when neither exists.
        Looper looper = Looper.getMainLooper();
        if (null == looper) {
            looper = Looper.myLooper();
        }
        if (null == looper) {
            throw new RuntimeException(NativeCore.d(466368952));
        }
        return looper;
    }

    /**
     * @return true if the current thread is the main Thread that manages the UI.
     */
    public static boolean isOnMainThread() {
        // On a thread without a Looper, myLooper is null, so this is false unless the main Looper
        // is also null.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Wrapper around {@link android.os.Handler}.
     * @deprecated Using this wrapper in new code is discouraged.
     */
    @Deprecated
    public static class HandlerWrapper {

        public final Handler handler;

        public HandlerWrapper(Handler handler) {
            this.handler = handler;
        }

        public void post(Runnable runnable) {
            // The result of post is discarded, so a post that the Handler rejects goes unnoticed.
            handler.post(runnable);
        }

        public void postDelayed(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }

        public void removeCallbacks(Runnable runnable) {
            handler.removeCallbacks(runnable);
        }

        public void removeCallbacksAndMessages(Object token) {
            handler.removeCallbacksAndMessages(token);
        }

    }

    /**
     * @return a Handler associated with the main Thread that manages the UI
     * @deprecated Using this in new code is discouraged.
     */
    @Deprecated
    public HandlerWrapper createMainLooperHandler() {
        return createHandler(getMainLooperOrThrow());
    }

    /**
     * @return a Handler associated with the given Looper.
     * @deprecated Using this in new code is discouraged.
     */
    @Deprecated
    public HandlerWrapper createHandler(Looper looper) {
        return new HandlerWrapper(new Handler(looper));
    }
}
