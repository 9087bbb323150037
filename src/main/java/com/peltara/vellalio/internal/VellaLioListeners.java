/*
 * Holds two VellaLioListener implementations. One writes each status and threat callback to the
 * shared slf4j logger. The other re-posts each callback to the main looper, so the wrapped
 * listener runs on the UI thread.
 */
package com.peltara.vellalio.internal;

import android.os.Handler;
import android.os.Looper;

import com.peltara.vellalio.VellaLioListener;
import com.peltara.vellalio.VellaLioStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;

import app.strings.NativeCore;

public final class VellaLioListeners {
    public static final Logger logger = LoggerFactory.getLogger(VellaLioListeners.class);
    public static VellaLioListener defaultListener = null;

    /**
     * Inner (non-static) classes, so each instance needs an enclosing VellaLioListeners.
     */
    public final class LoggingListener implements VellaLioListener {

        @Override
        public final void onNotify(VellaLioStatus configStatus) {
            logger.info(NativeCore.getString(168569467), configStatus);
        }

        @Override
        public final void onThreatStateChanged(IThreatData threatData) {
            logger.info(NativeCore.getString(419460037), threatData);
        }
    }

    /** Forwards every callback to the delegate on the main thread. */
    public final class MainThreadListener implements VellaLioListener {
        public final VellaLioListener delegate;
        public final Handler mainHandler;

        public MainThreadListener(VellaLioListener delegate) {
            // Uses the main looper whatever thread builds the listener, so the delegate always
            // runs on the main thread.
            this.mainHandler = new Handler(Looper.getMainLooper());
            this.delegate = delegate;
        }

        @Override
        public final void onNotify(final VellaLioStatus configStatus) {
            // Posts the call and returns at once; the delegate runs later, after the caller has
            // returned, with the status object it was given.
            mainHandler.post(
                    new Runnable() {
                        @Override
                        public final void run() {
                            delegate.onNotify(configStatus);
                        }
                    });
        }

        @Override
        public final void onThreatStateChanged(final IThreatData threatData) {
            // Same hand-off as onNotify, so status and threat callbacks reach the delegate in the
            // order they were posted.
            mainHandler.post(
                    new Runnable() {
                        @Override
                        public final void run() {
                            delegate.onThreatStateChanged(threatData);
                        }
                    });
        }
    }
}
