/*
 * Wraps a push token listener so that its callbacks reach it on the Android main thread. Each
 * callback posts a Runnable to a main-looper Handler, and the Runnable forwards the call to the
 * wrapped listener. Because MainThreadPushTokenListener is a non-static inner class, creating one
 * needs a PushTokenCallbacks instance.
 */
package com.peltara.sdkcoresecurity.internal.evsaza;

import android.os.Handler;
import android.os.Looper;

import com.peltara.sdkcoresecurity.SdkCoreException;

/**
 * Collection of callbacks for push token responses.
 */
public final class PushTokenCallbacks {

    /**
     * A main thread safe push token listener.
     */
    public final class MainThreadPushTokenListener implements SdkCoreSecurityPushTokenListener {
        /**
         * Bound to the main looper when the wrapper is constructed. post() returns at once, so the
         * callback runs later on the main thread, after the calling method has returned.
         */
        public final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
        public final SdkCoreSecurityPushTokenListener mPushTokenListener;

        public MainThreadPushTokenListener(SdkCoreSecurityPushTokenListener pushTokenListener) {
            this.mPushTokenListener = pushTokenListener;
        }

        @Override
        public void onPushTokenRegistrationFailure(final SdkCoreException exception) {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Null is checked at delivery time, so a wrapper built with a null listener
                    // quietly drops every event.
                    if (mPushTokenListener != null) {
                        mPushTokenListener.onPushTokenRegistrationFailure(exception);
                    }
                }
            });
        }

        @Override
        public void onPushTokenRegistrationSuccess() {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPushTokenListener != null) {
                        mPushTokenListener.onPushTokenRegistrationSuccess();
                    }
                }
            });
        }
    }
}
