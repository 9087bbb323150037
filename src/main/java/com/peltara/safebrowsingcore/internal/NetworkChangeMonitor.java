/*
 * Watches for network changes and pushes a fresh ActiveNetworkInfo snapshot to one
 * NetworkChangeListener. register sets up two sources. On Pie and above, a ConnectivityManager
 * callback reports only changes in private DNS mode. On every version, a broadcast receiver
 * reports two broadcast actions. Both sources call currentNetworkInfo, which reads addresses, DNS
 * servers, network type, proxy and connectivity from NetworkInfoProvider at that moment.
 * unregister tears down whatever register created, using the networkCallback and receiver fields
 * register filled in.
 */
package com.peltara.safebrowsingcore.internal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.network.ActiveNetworkInfo;
import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.IPUtils;
import com.peltara.commonclient.factories.IntentFilterFactory;
import com.peltara.commonplatform.Components;
import com.peltara.safebrowsingcore.NetworkChangeListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.List;

// A class which registers broadcast intent receiver for listening to network change and upon receiving
// the callback notifies its listener [NetworkChangeListener], with latest connection info
public final class NetworkChangeMonitor {

    public static final Logger logger = LoggerFactory.getLogger(NetworkChangeMonitor.class);

    /**
     * Only the application context is kept, so the registrations made later are not tied to a
     * shorter-lived component's context.
     */
    @NonNull public final Context context;
    @NonNull public final IntentFilterFactory intentFilterFactory;
    @NonNull public final NetworkInfoProvider networkInfoProvider;
    @NonNull public final IPUtils ipUtils;
    @NonNull public final AndroidVersionUtils versionUtils;

    /**
     * Set only by register on Pie and above; stays null otherwise, which unregister relies on.
     */
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Set by register and read by unregister; a second register call overwrites it without
     * unregistering the earlier receiver.
     */
    public BroadcastReceiver receiver;

    public NetworkChangeMonitor(@NonNull Context context) {
        this.context = context.getApplicationContext().getApplicationContext();
        this.intentFilterFactory = new IntentFilterFactory();
        this.networkInfoProvider = Components.from(AndroidCommonsComponent.class).networkInfoProvider();
        this.ipUtils = new IPUtils();
        this.versionUtils = Components.from(AndroidCommonsComponent.class).androidVersionUtils();
    }

    // Registers broadcast receiver to listen to network change and upon receiving the callback, it retrieves latest
    // network info and notifies on {@code networkChangeListener}
    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "NewApi"})
    public void register(@NonNull final NetworkChangeListener networkChangeListener) {

        if (versionUtils.isPieAndAbove()) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(app.strings.H_2.d(124523740));
            networkCallback = new ConnectivityManager.NetworkCallback() {
                // Captured when the callback object is built, so the first comparison is against
                // the mode at register time: if it was OFF and link properties change while still
                // OFF, nothing is sent.
                NetworkInfoProvider.PrivateDnsMode lastMode = networkInfoProvider.getPrivateDnsMode();

                @Override
                public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                    NetworkInfoProvider.PrivateDnsMode currentMode = networkInfoProvider.getPrivateDnsMode();
                    // Link properties change for many reasons; only a mode transition notifies,
                    // e.g. OFF to STRICT sends one snapshot and stores STRICT so later changes
                    // under STRICT stay silent.
                    if (lastMode != currentMode) {
                        lastMode = currentMode;
                        networkChangeListener.onActiveNetworkChange(currentNetworkInfo());
                    }
                }
            };
            // A request with no added criteria, so the callback is not restricted to any
            // particular kind of network.
            NetworkRequest build = new NetworkRequest.Builder().build();
            connectivityManager.registerNetworkCallback(build, networkCallback);
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each of the two matching actions triggers a fresh snapshot; an intent with a
                // null or different action is ignored.
                if (intent.getAction() != null && intent.getAction().equals(app.strings.H_2.d(1499868243))) {
                    networkChangeListener.onActiveNetworkChange(currentNetworkInfo());
                }
                if (intent.getAction() != null && intent.getAction().equals(app.strings.H_2.d(1484103259))) {
                    logger.getClass();
                    networkChangeListener.onActiveNetworkChange(currentNetworkInfo());
                }
            }
        };

        // The filter decides which broadcasts reach onReceive; its two actions are the ones the
        // receiver acts on.
        IntentFilter intentFilter = intentFilterFactory.create();
        intentFilter.addAction(app.strings.H_2.d(678925705));
        intentFilter.addAction(app.strings.H_2.d(1087544123));

        // API 33 added the flag-taking overload, and the receiver is declared exported there;
        // older levels only offer the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    @SuppressLint("NewApi")
    public void unregister() {
        logger.info(app.strings.H_2.d(1388123017), app.strings.H_2.d(1196532678));

        // Skips the ConnectivityManager step when register never created a callback, e.g. below
        // Pie or when unregister runs first.
        if (versionUtils.isPieAndAbove() && networkCallback != null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(app.strings.H_2.d(314942812));
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }

        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, such as on a repeated unregister; that is logged and swallowed so
            // teardown continues.
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                logger.warn(app.strings.H_2.d(43262703), app.strings.H_2.d(1196532678), e);
            }
        }
    }

    @NonNull
    public ActiveNetworkInfo currentNetworkInfo() {
        // Stays OFF below Pie, where the mode cannot be read.
        NetworkInfoProvider.PrivateDnsMode privateDnsMode = NetworkInfoProvider.PrivateDnsMode.OFF;
        // Each address list is fetched once and used both for the addresses and for their type
        // counters, so the counts describe exactly the lists reported.
        List<Inet4Address> ipv4Addresses = networkInfoProvider.getIpv4Addresses();
        List<Inet6Address> ipv6Addresses = networkInfoProvider.getIpv6Addresses();

        ActiveNetworkInfo.Builder builder = ActiveNetworkInfo.builder();
        builder.ipv4Addresses(ipv4Addresses)
                .ipv6Addresses(ipv6Addresses)
                .dnsServers(networkInfoProvider.getDnsServerNames())
                .networkType(networkInfoProvider.getActiveNetworkType())
                .hasProxy(networkInfoProvider.hasProxy())
                .ipv4AddressTypeCounter(ipUtils.getIpv4AddressTypeCounter(ipv4Addresses))
                .ipv6AddressTypeCounter(ipUtils.getIpv6AddressTypeCounter(ipv6Addresses))
                .connected(networkInfoProvider.isNetworkConnected());

        // Private DNS mode is only available on API level Pie (28) and above
        if (versionUtils.isPieAndAbove()) {
            privateDnsMode = networkInfoProvider.getPrivateDnsMode();
        }
        builder.privateDnsMode(privateDnsMode);

        return builder.build();
    }
}
