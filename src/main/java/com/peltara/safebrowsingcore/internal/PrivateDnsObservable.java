/*
 * Exposes private DNS mode as an rx Observable, backed by a ConnectivityManager network callback
 * on Pie and above. Each subscription runs onSubscribe. onSubscribe emits the current mode,
 * registers a new PrivateDnsCallback seeded with that mode, and unregisters it when the
 * subscription is cancelled. stopObserving unregisters only the callback last stored in
 * networkCallback.
 */
package com.peltara.safebrowsingcore.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public final class PrivateDnsObservable {
    public static final Logger logger = LoggerFactory.getLogger(PrivateDnsObservable.class);

    public final AndroidVersionUtils versionUtils;
    public final Context context;
    public final NetworkInfoProvider networkInfoProvider;

    /**
     * Holds just the most recent subscription's callback; earlier ones are released only by their
     * own cancellation.
     */
    @Nullable
    public PrivateDnsCallback networkCallback;

    public PrivateDnsObservable() {
        this.versionUtils = new AndroidVersionUtils();
        this.context = Components.from(AndroidCommonsComponent.class).context().getApplicationContext();
        this.networkInfoProvider = Components.from(AndroidCommonsComponent.class).networkInfoProvider();
    }

    // Emits the current private DNS mode and each later change; completes empty below Pie
    @NonNull
    public Observable<NetworkInfoProvider.PrivateDnsMode> observePrivateDnsMode() {
        if (versionUtils.isPieAndAbove()) {
            // With LATEST backpressure, a slow subscriber gets only the newest pending mode
            // instead of a queue of every change.
            return Observable.unsafeCreate(new rx.internal.operators.OnSubscribeCreate<>(this::onSubscribe, rx.Emitter.BackpressureMode.LATEST));
        }
        return rx.internal.operators.EmptyObservableHolder.instance();
    }

    public Observable<NetworkInfoProvider.PrivateDnsMode> stopObserving() {
        logger.info(app.strings.H_2.d(173418508), app.strings.H_2.d(1499948943));
        // The null check covers a call made before any subscription; the returned empty Observable
        // completes at once without values.
        if (versionUtils.isPieAndAbove() && networkCallback != null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(app.strings.H_2.d(879360879));
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        return rx.internal.operators.EmptyObservableHolder.instance();
    }

    public void onSubscribe(rx.Emitter<NetworkInfoProvider.PrivateDnsMode> subscriber) {
        NetworkInfoProvider.PrivateDnsMode privateDnsMode = networkInfoProvider.getPrivateDnsMode();
        subscriber.onNext(privateDnsMode);
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(app.strings.H_2.d(509112527));
        // Seeding the callback with the mode just emitted means its first emission is the next
        // real change.
        final PrivateDnsCallback callback = new PrivateDnsCallback(this, privateDnsMode, subscriber);
        networkCallback = callback;
        NetworkRequest request = new NetworkRequest.Builder().build();

        connectivityManager.registerNetworkCallback(request, callback);
        // Cancellation unregisters this subscription's own callback, not whatever networkCallback
        // points to by then.
        subscriber.setCancellation(() -> {
            try {
                connectivityManager.unregisterNetworkCallback(callback);
            } catch (IllegalArgumentException e) {
                // Already unregistered by stopObserving
            }
        });
    }
}
