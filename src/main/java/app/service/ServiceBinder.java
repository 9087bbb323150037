package app.service;

import android.os.Binder;

import com.zentero.mobile.connect.service.ConnectService;

/**
 * The binder that ConnectService hands to its bound clients: it keeps the service, so that a client
 * in the same process can register its PaymentCallback in mListeners.
 */
public final class ServiceBinder extends Binder {
    public ConnectService service;
}
