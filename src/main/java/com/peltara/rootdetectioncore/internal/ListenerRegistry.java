/*
 * Fans root detection callbacks out to a set of listeners and moves each delivery onto the Android
 * main thread. The listener set is static, so every registry and every dispatcher share one set. A
 * caller gets a ListenerDispatcher from createDispatcher(). Each callback on it is posted to a
 * main-looper Handler, and when that task runs it calls the same method on every listener in the
 * set.
 */
package com.peltara.rootdetectioncore.internal;

import android.os.Handler;
import android.os.Looper;

import com.peltara.rootdetectioncore.RootDetectionListener;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.model.OsThreatData;

import java.util.HashSet;

public final class ListenerRegistry {
    public static final Logger logger = LoggerFactory.getLogger(ListenerRegistry.class);

    /**
     * A HashSet calls listeners in no fixed order and holds a listener added twice only once.
     */
    public static final HashSet<RootDetectionListener> listeners = new HashSet<>();

    public final synchronized ListenerDispatcher createDispatcher() {
        // The dispatcher keeps this same set, not a copy, so later changes to the set reach
        // existing dispatchers.
        return new ListenerDispatcher(listeners);
    }

    // Forwards every callback to the registered listeners on the main thread
    public final class ListenerDispatcher implements RootDetectionListener {
        public final HashSet<RootDetectionListener> listeners;
        public final Handler handler;

        public ListenerDispatcher(HashSet<RootDetectionListener> listeners) {
            this.listeners = listeners;
            // Bound to the main looper, so posted tasks run on the main thread whichever thread
            // made the callback.
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public final void onPublish(final RootDetectionStatus status) {
            status.getCategory();
            status.getSecure();
            // The listener loop runs later, when the main thread processes the task. It therefore
            // sees the set as it is then, not as it was at call time.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyStatus(status);
                }
            });
        }
        /**
         * Runs on the calling thread. onPublish is what moves the call to the main thread.
         */
        public final void notifyStatus(RootDetectionStatus status) {
            for (RootDetectionListener listener : listeners) {
                listener.onPublish(status);
            }
        }

        @Override
        public final void onThreatStateChange(final OsThreatData newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyThreatState(newState);
                }
            });
        }

        public final void notifyThreatState(OsThreatData newState) {
            for (RootDetectionListener listener : listeners) {
                listener.onThreatStateChange(newState);
            }
        }

        @Override
        public final void onCommandBasedRootDetection(final boolean detected) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Same delivery as the other callbacks, with the loop written inline instead
                    // of in a helper.
                    for (RootDetectionListener listener : listeners) {
                        listener.onCommandBasedRootDetection(detected);
                    }
                }
            });
        }
    }
}
