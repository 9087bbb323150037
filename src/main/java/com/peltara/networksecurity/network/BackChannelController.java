/*
 * Routes this process's traffic over a cellular network on demand. Starting files a
 * ConnectivityManager request for a cellular network with internet capability, with this object as
 * the callback. When the system supplies that network, onAvailable binds the whole process to it.
 * Stopping clears the binding and unregisters the callback. The backChannelling flag is the only
 * shared state, and every method here that reads or writes it is synchronized on this instance, so
 * start, stop and the system callback do not interleave.
 */
package com.peltara.networksecurity.network;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This will handle telling the operating system to communicate using mobile networks
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class BackChannelController extends ConnectivityManager.NetworkCallback implements NetworkController {
    public static final Logger LOG = LoggerFactory.getLogger(BackChannelController.class);
    public final ConnectivityManager connectivityManager;
    /**
     * Set true as soon as the request is filed, before any network arrives, so a second start does
     * not file a second request.
     */
    public boolean backChannelling = false;

    public BackChannelController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public synchronized boolean startBackChannelling() {
        // don't start twice if we are already backchannelling
        if (!isBackChannelling()) {
            startUsingMobileNetwork();
        }
        // Returns true whether or not a new request was made.
        return true;
    }

    @Override
    public synchronized boolean stopBackChannelling() {
        // don't stop if we haven't started yet
        if (isBackChannelling()) {
            stopUsingMobileNetwork();
        }
        return true;
    }

    @Override
    public synchronized boolean isBackChannelling() {
        return backChannelling;
    }

    @Override
    public synchronized void onAvailable(Network network) {
        final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
        // A network with no info is not bound; the request stays registered and backChannelling
        // stays true.
        if (networkInfo != null) {
            // Process-wide binding: sockets opened afterwards by any thread in this process use
            // this network.
            connectivityManager.bindProcessToNetwork(network);
            networkInfo.getType();
            networkInfo.getTypeName();
            LOG.getClass();
        }
    }

    @Override
    public synchronized void startUsingMobileNetwork() {
        LOG.getClass();
        final NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
        connectivityManager.requestNetwork(request, this);
        backChannelling = true;
    }

    @Override
    public synchronized void stopUsingMobileNetwork() {
        if (!backChannelling) return;
        // Clearing the binding before unregistering returns the process to the system default
        // network.
        connectivityManager.bindProcessToNetwork(null);
        connectivityManager.unregisterNetworkCallback(this);
        backChannelling = false;
        LOG.getClass();
    }
}
