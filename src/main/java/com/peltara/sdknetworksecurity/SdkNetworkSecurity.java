/*
 * Static entry point for network security. initializeWithConfig stores the caller's listener in a
 * shared static field and initializes the NetworkSecurityManager singleton. executeNetworkProbe
 * needs both before it starts a background thread that runs PeriodicProbeTask on that manager. The
 * trusted-network methods return fixed results without touching the manager.
 */
package com.peltara.sdknetworksecurity;

import com.peltara.sdknetworksecurity.internal.PeriodicProbeTask;
import com.peltara.sdknetworksecurity.internal.NetworkSecurityManager;
import com.peltara.sdknetworksecurity.internal.SuccessfulTrustedNetworkResult;

import java.util.Collections;
import java.util.List;

import app.strings.NativeCore;

/**
 * Contains Network Security APIs used to run a network probe and adding/removing Trusted Networks
 */

public class SdkNetworkSecurity {

    public static void initializeWithConfig(SdkNetworkSecurityConfig sdkInitializationParamaters, SdkNetworkSecurityListener listener){
        // A null listener is rejected before any state changes, so the field keeps its earlier
        // value.
        if (listener == null) {
            throw new IllegalArgumentException("Unable to initialize Network-Security because 'SdkNetworkSecurityListener' is null");
        }
        try {
            // The listener is assigned before initialize runs, so it stays set even if
            // initialization then fails.
            SdkNetworkSecurity.sSdkNetworkSecurityListener = listener;
            NetworkSecurityManager.INSTANCE.initialize();
        } catch (IllegalStateException e) {
            throw new IllegalStateException("Cannot initialize Network-Security because Core-Security is uninitialized");
        }
    }

    public static void executeNetworkProbe(){
        if (SdkNetworkSecurity.sSdkNetworkSecurityListener == null) {
            // No listener has been set, so refuse to start a probe.
            throw new IllegalArgumentException(NativeCore.decode(334318129));
        } else {
            final NetworkSecurityManager networkSecurityManager = NetworkSecurityManager.INSTANCE;
            // Locking the manager makes the initialized check and the thread start a single step
            // for any other code that locks it. If the manager is not initialized, the call
            // returns without doing anything.
            synchronized (networkSecurityManager) {
                if (networkSecurityManager.initialized) {
                    // Each call starts a new thread at maximum priority.
                    Thread probeThread = new Thread(new PeriodicProbeTask(networkSecurityManager));
                    probeThread.setPriority(Thread.MAX_PRIORITY);
                    probeThread.setName(NativeCore.decode(863967540));
                    probeThread.start();
                }
            }
        }
    }

    public static
    List<SdkNetworkSecurityStatus> getTrustedNetworksList() {
        return Collections.emptyList();
    }

    public static
    SdkNetworkSecurityTrustedNetworkResult addTrustedNetwork(SdkNetworkSecurityStatus networkStatus, String addTrustedNetworkReason) {
        return new SuccessfulTrustedNetworkResult();
    }

    public static
    SdkNetworkSecurityTrustedNetworkResult removeTrustedNetwork(SdkNetworkSecurityStatus networkStatus) {
        return new SuccessfulTrustedNetworkResult();
    }

    /**
     * The {@link SdkNetworkSecurityListener} instance registered through
     * {@link #initializeWithConfig(SdkNetworkSecurityConfig, SdkNetworkSecurityListener)}.
     */
    public static SdkNetworkSecurityListener sSdkNetworkSecurityListener;
}
