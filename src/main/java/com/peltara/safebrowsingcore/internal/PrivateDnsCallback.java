/*
 * Network callback that turns private DNS mode changes into emissions on an rx Emitter. On each
 * link-properties change it reads the current mode through the owning PrivateDnsObservable's
 * NetworkInfoProvider. It emits only when that mode differs from the last one seen.
 */
package com.peltara.safebrowsingcore.internal;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import androidx.annotation.NonNull;

import com.peltara.androidcommons.network.NetworkInfoProvider;

public final class PrivateDnsCallback extends ConnectivityManager.NetworkCallback {
    public final PrivateDnsObservable observable;
    public final rx.Emitter<? super NetworkInfoProvider.PrivateDnsMode> subscriber;
    /**
     * Starts as the mode onSubscribe already emitted, so that value is not sent a second time.
     */
    public NetworkInfoProvider.PrivateDnsMode lastMode;

    public PrivateDnsCallback(@NonNull PrivateDnsObservable observable,
                              @NonNull NetworkInfoProvider.PrivateDnsMode mode,
                              @NonNull rx.Emitter<? super NetworkInfoProvider.PrivateDnsMode> subscriber) {
        this.observable = observable;
        this.subscriber = subscriber;
        this.lastMode = mode;

    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        NetworkInfoProvider.PrivateDnsMode currentMode = observable.networkInfoProvider.getPrivateDnsMode();
        // Repeated link changes under an unchanged mode emit nothing; only a transition updates
        // lastMode and calls onNext.
        if (lastMode != currentMode) {
            lastMode = currentMode;
            subscriber.onNext(currentMode);
        }
    }
}
