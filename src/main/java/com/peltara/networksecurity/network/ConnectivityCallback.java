/*
 * Listens for Android network callbacks on cellular, WiFi and VPN transports and turns each one
 * into a single onNetworkEvent call on the state machine taken from a NetworkIdentityHolder. The
 * constructor only builds the request. register must be called before any callback arrives, and
 * unregister undoes it; both do nothing before Lollipop. Each callback first checks the network's
 * link addresses against ConnectivityReceiver.BLOCKED_ADDRESSES and drops the event when any
 * address matches. The network passed to a callback is not forwarded; the state machine re-reads
 * every connection itself.
 */
package com.peltara.networksecurity.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.peltara.androidcommons.util.AndroidVersionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.H_2;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public static final Logger logger = LoggerFactory.getLogger(ConnectivityCallback.class);

    public final AndroidVersionUtils versionUtils;
    public final ConnectivityManager connectivityManager;
    public final NetworkRequest networkRequest;
    public final NetworkIdentityHolder stateMachineProvider;

    public ConnectivityCallback(Context context) {
        super();
        NetworkIdentityHolder networkIdentityHolder = new NetworkIdentityHolder(context);
        AndroidVersionUtils versionUtils = new AndroidVersionUtils();
        // NetworkRequest.Builder includes NET_CAPABILITY_NOT_VPN by default, so removing it is
        // what lets VPN networks match alongside the three listed transports.
        NetworkRequest request = new NetworkRequest.Builder()
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN).build();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        this.connectivityManager = connectivityManager;
        this.versionUtils = versionUtils;
        networkRequest = request;
        stateMachineProvider = networkIdentityHolder;
    }

    public void unregister() {
        if (versionUtils.isPreLollipop()) return;

        try {
            // Unregistering a callback that was never registered, or was already removed, throws
            // IllegalArgumentException. That exception is logged at debug and swallowed, so
            // unregister can be called unconditionally.
            connectivityManager.unregisterNetworkCallback(this);
        }
        catch (IllegalArgumentException exception) {
            // Ignore the NetworkCallback was not registered exception
            logger.debug("Tried to unregister ConnectivityCallback but it was not registered.");
        }
    }

    public void register() {
        if (versionUtils.isPreLollipop()) return;

        logger.debug("Registering for a ConnectivityCallback");
        try {
            // A SecurityException is logged and leaves the callback unregistered, so no network
            // events reach the state machine from here.
            connectivityManager.registerNetworkCallback(networkRequest, this);
        }
        catch (SecurityException exception) {
            logger.warn(H_2.d(7547929), exception);
        }
    }

    @Override
    public void onAvailable(Network network) {
        // onAvailable does not receive link properties, so they are looked up here for the
        // blocked-address check.
        final LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
        if (isBlockedAddress(linkProperties)) {
            logger.info(H_2.d(416741965));
            return;
        }

        // This triggers a full re-scan of all connected networks, not an update for this network
        // alone.
        stateMachineProvider.getInstance().onNetworkEvent();
        logCapabilities(network);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        if (isBlockedAddress(linkProperties)) {
            logger.info(H_2.d(1079056920));
            return;
        }

        logger.debug("Network {} link properties changed to {}", network, linkProperties);
        stateMachineProvider.getInstance().onNetworkEvent();
    }

    @Override
    public void onLost(Network network) {
        // For a network that has gone away this lookup can return null. isBlockedAddress then
        // returns false, and the event is still forwarded.
        final LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
        if (isBlockedAddress(linkProperties)) {
            logger.info(H_2.d(1384996037));
            return;
        }

        stateMachineProvider.getInstance().onNetworkEvent();
        logCapabilities(network);
    }

    /**
     * Returns true as soon as any link address's host string is in
     * ConnectivityReceiver.BLOCKED_ADDRESSES. Null properties or a null address list give false,
     * so events without link data are never filtered out.
     */
    public static boolean isBlockedAddress(LinkProperties linkProperties) {
        if ((linkProperties != null) && (linkProperties.getLinkAddresses() != null)) {
            for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                if (ConnectivityReceiver.BLOCKED_ADDRESSES.contains(linkAddress.getAddress().getHostAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void logCapabilities(Network network) {
        try {
            // Capabilities are only logged at trace level. A SecurityException from the lookup is
            // logged as a warning and does not propagate out of the callback.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            logger.trace("Network capabilities for network {} is {}", network, networkCapabilities);
        }
        catch (SecurityException exception) {
            logger.warn(H_2.d(1254942133), exception);
        }
    }
}
