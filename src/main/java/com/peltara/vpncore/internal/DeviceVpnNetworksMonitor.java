/*
 * Works out whether VPN de-confliction is needed and streams that answer as booleans.
 * shouldDeconflict computes the answer from the active network, its addresses, the intercept probe
 * and the configured priority, and records VPN compatibility in the VpnStateManager as it goes.
 * observeDeconflictionNeeded emits one computed answer, then whatever is pushed into
 * networkSubject. That subject is fed by the ConnectivityManager callback registered in
 * startNetworkMonitoring and by the publisher through onDeviceVpnNetworksChanged.
 * startNetworkMonitoring must run for updates to flow, and stopNetworkMonitoring undoes it and may
 * be called repeatedly.
 */
package com.peltara.vpncore.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.commonplatform.Components;
import com.peltara.net.LuciInterfaceFactory;
import com.peltara.net.VpnPropertiesProvider;
import com.peltara.net.VpnTunnelStateLocator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.vpncore.DeviceVpnNetworksPublisher;
import com.peltara.vpncore.DeviceVpnNetworksPublisherFactory;
import com.peltara.vpncore.PerAppVpnDeconflictionProvider;
import com.peltara.vpncore.VpnCoreComponent;
import com.peltara.vpncore.VpnStateManager;

import java.net.InetAddress;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.subjects.PublishSubject;

import app.strings.H_2;

/**
 * Watches the VPN networks of the device and reports whether VPN de-confliction is needed.
 */
@SuppressWarnings("checkstyle:ClassFanOutComplexity")
@ApplicationScope
public final class DeviceVpnNetworksMonitor implements DeviceVpnNetworksListener {

    public static final Logger logger = LoggerFactory.getLogger(DeviceVpnNetworksMonitor.class);
    public final ConnectivityManager connectivityManager;
    public final AndroidVersionUtils versionUtils;
    public final AddressUtils addressUtils;
    public final NetworkInfoProvider networkInfoProvider;
    public final InterceptAddressProbe interceptProbe;
    public final Observable<VpnTunnelStateLocator.VpnTunnelState> tunnelStateObservable;
    public final VpnStateManager vpnStateManager;
    /**
     * Hot subject: a value pushed while nobody is subscribed is dropped, which is why
     * observeDeconflictionNeeded prepends a freshly computed value.
     */
    public final PublishSubject<Boolean> networkSubject;
    public final DeviceVpnNetworksPublisher networksPublisher;
    public final PerAppVpnDeconflictionProvider deconflictionProvider;
    public final VpnPropertiesProvider propertiesProvider;
    /**
     * Set only while monitoring is active and kept so stopNetworkMonitoring can unregister the
     * same callback instance, then cleared to null.
     */
    public ConnectivityManager.NetworkCallback networkCallback;

    public DeviceVpnNetworksMonitor() {
        throw null;
    }

    public DeviceVpnNetworksMonitor(final Context ctx) {
        connectivityManager = (ConnectivityManager) ctx.getSystemService(H_2.d(1973323984));
        versionUtils = Components.from(AndroidCommonsComponent.class).androidVersionUtils();
        addressUtils = new AddressUtils();
        networkInfoProvider = Components.from(AndroidCommonsComponent.class).networkInfoProvider();
        // The probe opens its own datagram socket when constructed, so each monitor holds one
        // socket for its lifetime.
        interceptProbe = new InterceptAddressProbe();
        tunnelStateObservable = VpnTunnelStateLocator.get();
        vpnStateManager = VpnStateManagerFactory.Companion.getInstance();
        networkSubject = PublishSubject.create();
        networksPublisher = DeviceVpnNetworksPublisherFactory.Companion.getInstance();
        deconflictionProvider = Components.from(VpnCoreComponent.class).perAppVpnDeconflictionProvider();
        propertiesProvider = LuciInterfaceFactory.get().getVpnPropertiesProvider();
    }

    public static void logStateUpdate() {
        logger.info(H_2.d(288988116));
    }

    public static void logStateReset() {
        logger.info(H_2.d(475472234));
    }

    // Observable which emits true or false depending on the de-confliction state (i.e. need for de-confliction)
    public Observable<Boolean> observeDeconflictionNeeded() {
        // shouldDeconflict runs here when the observable is built, not on each subscription, so a
        // late subscriber first sees the answer from build time; concat switches to networkSubject
        // only after that single value.
        final Observable<Boolean> concatenated = Observable.concat(Observable.just(shouldDeconflict()), networkSubject);
        return concatenated
                .doOnSubscribe(DeviceVpnNetworksMonitor::logStateUpdate)
                .doOnUnsubscribe(DeviceVpnNetworksMonitor::logStateReset);
    }

    // Method to start observing change for every Vpn network change and trigger de-confliction when needed
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startNetworkMonitoring() {
        // Clearing any earlier callback and listener first keeps at most one callback registered
        // when start is called twice.
        stopNetworkMonitoring();
        if (deconflictionProvider.shouldSupportPerAppVpnDeconfliction()) {
            logger.info(H_2.d(214714978));
            // The publisher then calls onDeviceVpnNetworksChanged on this monitor, which forwards
            // its flag without recomputing.
            networksPublisher.registerListener(this);
        }
        // NetworkRequest.Builder includes NET_CAPABILITY_NOT_VPN by default, so it must be removed
        // or no VPN network could match.
        final NetworkRequest request = new NetworkRequest.Builder()
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(final Network network) {
                super.onAvailable(network);
                logger.info(H_2.d(49685761));
                // Availability only pushes true and loss only pushes false; if the recomputed
                // answer disagrees with the event nothing is emitted, so a VPN appearing that
                // needs no de-confliction leaves subscribers on their last value.
                if (shouldDeconflict()) {
                    networkSubject.onNext(Boolean.TRUE);
                }
            }

            @Override
            public void onLost(final Network network) {
                super.onLost(network);
                logger.info(H_2.d(571462496));
                if (!shouldDeconflict()) {
                    networkSubject.onNext(Boolean.FALSE);
                }
            }
        };
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    // Method to stop change observing
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stopNetworkMonitoring() {
        // The null check makes repeated stops harmless; an IllegalArgumentException from a
        // callback the system no longer knows is logged and the field is still cleared.
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (final IllegalArgumentException e) {
                logger.error(H_2.d(391032660), e);
            }
            networkCallback = null;
        }
        // Runs on every stop, including the one inside startNetworkMonitoring, whether or not a
        // listener was registered.
        networksPublisher.unregisterListener();
    }

    /**
     * Decides whether de-confliction is needed.
     * If the active network is a VPN, its first usable address decides: an address accepted by AddressUtils is
     * compared by its last byte, a VPN not matching the underlying network needs de-confliction, otherwise the
     * priority answered by the intercept address is compared with the configured de-confliction priority.
     * If the active network is not a VPN, per app VPN de-confliction is needed when it is supported and third
     * party VPN networks exist.
     * @return Boolean indicate the de-confliction stage
     */
    public final boolean shouldDeconflict() {
        // Condition 1) Active network must be of type VPN
        final boolean hasVpnNetworkActive = networkInfoProvider.isActiveNetworkTypeVpn();
        logger.info(H_2.d(1532486703), hasVpnNetworkActive);
        if (hasVpnNetworkActive) {
            final LinkProperties lp = networkInfoProvider.getActiveNetworkLinkProperties();
            // Before Lollipop the addresses are not inspected and the method falls through to
            // false.
            if (versionUtils.isPreLollipop()) {
                logger.info(H_2.d(1936916690));
            } else if (lp != null) {
                // The first address that is neither loopback nor link-local decides the result,
                // since each branch inside the try returns; only an IllegalArgumentException moves
                // the loop on to the next address.
                for (final LinkAddress la : lp.getLinkAddresses()) {
                    final InetAddress inetAddress = la.getAddress();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        try {
                            final Integer vpnDeconflictionPriority = propertiesProvider.providesVpnDeconflictionPriority();
                            final int priorityLimit = vpnDeconflictionPriority;
                            // Condition 2.1) Address within the block known to AddressUtils: compare its last byte
                            if (addressUtils.isInterceptBlockAddress(inetAddress)) {
                                final byte[] rawAddress = inetAddress.getAddress();
                                // The last byte is read unsigned, so 0xC8 counts as 200, not -56;
                                // with a limit of 100, an address ending in .30 gives true and one
                                // ending in .200 gives false.
                                final int addrXth = addressUtils.byteUtils.getUnsignedValueAtIndex(rawAddress,
                                        rawAddress.length - 1);
                                logger.info(H_2.d(1283090398), addrXth, vpnDeconflictionPriority);
                                vpnStateManager.setVpnCompatible(true);
                                return addrXth < priorityLimit;
                            }
                            // Condition 2.2) Active VPN network does not match the underlying network
                            if (!networkInfoProvider.matchesUnderlyingNetwork(lp)) {
                                final String hostAddress = inetAddress.getHostAddress();
                                if (!H_2.d(73156239).equals(hostAddress) && !H_2.d(510729776).equals(hostAddress)) {
                                    vpnStateManager.setVpnCompatible(false);
                                    logger.info(H_2.d(591103280), lp.getInterfaceName(), lp.getLinkAddresses());
                                    return true;
                                }
                            }
                            logger.info(H_2.d(684453452));
                            // Ask the intercept address for its priority
                            int priority;
                            try {
                                // Blocks the calling thread for the UDP probe, up to its 100 ms
                                // receive timeout; an empty result falls back to 0, which is below
                                // any positive limit and so asks for de-confliction.
                                priority = interceptProbe.observePriority().toBlocking().first();
                            } catch (final NoSuchElementException e) {
                                logger.error(H_2.d(1478529792), e);
                                priority = 0;
                            }
                            vpnStateManager.setVpnCompatible(true);

                            logger.info(H_2.d(1803240274), priority, vpnDeconflictionPriority);
                            // Probe failures come back as 251 or 252, so with a limit of 100 they
                            // give false, while a reply of 40 gives true.
                            return priority < priorityLimit;
                        } catch (final IllegalArgumentException e) {
                            logger.error(H_2.d(867968983), e);
                        }
                    } else {
                        logger.info(H_2.d(1642426910), inetAddress);
                    }
                }
                logger.info(H_2.d(1976793078), lp);
            }
            // An active VPN whose addresses decided nothing, including the pre-Lollipop case and
            // missing link properties, needs no de-confliction.
            return false;
        } else if (deconflictionProvider.shouldSupportPerAppVpnDeconfliction() && networksPublisher.hasThirdPartyVpnNetworks()) {
            logger.info(H_2.d(1583621686));
            return true;
        }
        return false;
    }


    @Override
    public void onDeviceVpnNetworksChanged(final boolean hasVpnNetwork) {
        logger.info(H_2.d(206249756), hasVpnNetwork);
        // Pushes the publisher's flag as is, without rechecking shouldDeconflict, so from this
        // path subscribers can see either value regardless of the callback rules.
        networkSubject.onNext(hasVpnNetwork);
    }

}
