package com.peltara.sdknetworksecurity.internal;

import com.peltara.safewifi.SafeWifiListener;
import com.peltara.safewifi.SafeWifiStatus;
import com.peltara.sdkcoresecurity.SdkCoreException;
import com.peltara.sdkcoresecurity.SdkErrorType;
import com.peltara.sdknetworksecurity.SdkNetworkSecurity;

/** Converts SafeWifi Listener callbacks to Network-Security Listener callbacks */
public final class SafeWifiProbeListener implements SafeWifiListener {

    /**
     * Held for the caller but not read by either callback.
     */
    public final NetworkSecurityManager manager;

    public SafeWifiProbeListener(NetworkSecurityManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNetworkProbeComplete(SafeWifiStatus safeWifiStatus) {
        // A new wrapper is built from the current SDK listener on every callback, so delivery uses
        // whichever listener is set at that moment.
        MainThreadListeners.MainThreadListener l =
                new MainThreadListeners.MainThreadListener(SdkNetworkSecurity.sSdkNetworkSecurityListener);
        NetworkSecurityStatusImpl status = new NetworkSecurityStatusImpl(safeWifiStatus);
        // Deliver the result through the listener's handler
        l.handler.post(() -> l.listener.onNetworkProbeComplete(status));
    }

    @Override
    public void onNetworkProbeFailed() {
        MainThreadListeners.MainThreadListener l =
                new MainThreadListeners.MainThreadListener(SdkNetworkSecurity.sSdkNetworkSecurityListener);
        // Any probe failure reaches the SDK listener as a connection timeout with no cause
        // attached.
        SdkCoreException exception = new SdkCoreException(SdkErrorType.CONNECTION_TIMEOUT, null);
        l.handler.post(() -> l.listener.onNetworkProbeFail(exception));
    }
}
