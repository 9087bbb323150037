/*
 * Runnable that tells each listener held by a ListenerDispatcher that a network probe failed. The
 * dispatcher and SafeWifiEventPublisher post it to the main-thread handler, so the callbacks run
 * on the main thread.
 */
package com.peltara.safewifi.internal;

import com.peltara.safewifi.SafeWifiListener;

public final class FailedProbeNotifier implements Runnable {
    public final SafeWifiListenerHub.ListenerDispatcher dispatcher;

    public FailedProbeNotifier(SafeWifiListenerHub.ListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        for (SafeWifiListener safeWifiListener : this.dispatcher.listeners) {
            safeWifiListener.onNetworkProbeFailed();
        }
    }
}
