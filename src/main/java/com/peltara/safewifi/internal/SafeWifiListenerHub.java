/*
 * Holds the SafeWifi listeners in one static set shared by every hub instance, and forwards
 * results to them through ListenerDispatcher. A dispatcher posts each callback to a Handler on the
 * main looper. Listeners are therefore called on the main thread, in HashSet iteration order, and
 * not on the caller's thread.
 */
package com.peltara.safewifi.internal;

import android.os.Handler;
import android.os.Looper;

import com.peltara.safewifi.SafeWifiListener;
import com.peltara.safewifi.SafeWifiStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashSet;

public final class SafeWifiListenerHub {
    public static final Logger logger = LoggerFactory.getLogger(SafeWifiListenerHub.class);
    /**
     * Static, so SafeWifiImpl and SafeWifiEventPublisher, each with its own hub, read and write
     * the same listeners. Callers lock their own hub instance while changing the set or capturing
     * it.
     */
    public static final HashSet<SafeWifiListener> listeners = new HashSet<>();

    /** Forwards probe results to the registered listeners on the main thread. */
    public final class ListenerDispatcher implements SafeWifiListener {

        public final HashSet<SafeWifiListener> listeners;
        public final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Keeps the set it is given, so the posted task iterates the listeners registered at the
         * time the task runs.
         */
        public ListenerDispatcher(HashSet<SafeWifiListener> hashSet) {
            this.listeners = hashSet;
        }

        @Override // com.peltara.safewifi.SafeWifiListener
        public final void onNetworkProbeComplete(final SafeWifiStatus safeWifiStatus) {
            SafeWifiListenerHub.logger.getClass();
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    for (SafeWifiListener safeWifiListener : ListenerDispatcher.this.listeners) {
                        safeWifiListener.onNetworkProbeComplete(safeWifiStatus);
                    }
                }
            });
        }

        @Override // com.peltara.safewifi.SafeWifiListener
        public final void onNetworkProbeFailed() {
            // Failures use the same main-thread posting as probe results, through
            // FailedProbeNotifier.
            this.handler.post(new FailedProbeNotifier(this));
        }
    }
}
