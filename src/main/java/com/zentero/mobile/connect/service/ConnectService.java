/*
 * Android service that passes each payment callback it receives on to every PaymentCallback in its
 * listener set, and hands bound clients a ServiceBinder that points back at this service. onCreate
 * builds both the set and the binder, so it must run before any callback or bind.
 */
package com.zentero.mobile.connect.service;

import app.payment.FormDefinition;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationManagerCompat;

import app.payment2.ErrorDetails;
import app.payment.BrandInfoMap;
import app.payment.FieldSchema;
import app.payment4.PaymentCallback;
import app.payment4.PaymentResultState;
import app.service.ServiceBinder;

import java.util.concurrent.CopyOnWriteArraySet;

public class ConnectService extends Service implements PaymentCallback {

    /**
     * Copy-on-write set: each dispatch loop iterates a snapshot, so listeners added or removed
     * during a callback don't disturb it, and adding the same listener twice keeps one entry.
     */
    public CopyOnWriteArraySet<PaymentCallback> mListeners;
    public ServiceBinder mBinder;
    public NotificationManagerCompat mNotificationManager;

    @Override
    public final void onCreate() {
        super.onCreate();

        mListeners = new CopyOnWriteArraySet<>();
        ServiceBinder binder = new ServiceBinder();
        // The binder keeps a reference to this service so bound clients can reach it.
        binder.service = this;
        mBinder = binder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed for memory,
        // instead of leaving it stopped.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public final void onResultReceived(FormDefinition paymentParams) {
        // Listeners run in set order on the calling thread; an exception from one stops delivery
        // to the rest.
        for (PaymentCallback listener : mListeners) {
            listener.onResultReceived(paymentParams);
        }
    }

    @Override
    public final void onConnectError(ErrorDetails error) {
        for (PaymentCallback listener : mListeners) {
            listener.onConnectError(error);
        }
    }

    @Override
    public final void onStatusReceived(BrandInfoMap brandInfoMap) {
        for (PaymentCallback listener : mListeners) {
            listener.onStatusReceived(brandInfoMap);
        }
    }

    @Override
    public final void onRequestSuccess(PaymentResultState paymentResultState) {
        for (PaymentCallback listener : mListeners) {
            listener.onRequestSuccess(paymentResultState);
        }
    }

    @Override
    public final void onRequestError(PaymentResultState paymentResultState, ErrorDetails errorDetails) {
        for (PaymentCallback listener : mListeners) {
            listener.onRequestError(paymentResultState, errorDetails);
        }
    }

    @Override
    public final void onFailure(ErrorDetails error) {
        for (PaymentCallback listener : mListeners) {
            listener.onFailure(error);
        }
    }

    @Override
    public final void onCancel() {
        for (PaymentCallback listener : mListeners) {
            listener.onCancel();
        }
    }

    @Override
    public final void onPaymentSuccess(FieldSchema paymentInfo) {
        for (PaymentCallback listener : mListeners) {
            listener.onPaymentSuccess(paymentInfo);
        }
    }

}
