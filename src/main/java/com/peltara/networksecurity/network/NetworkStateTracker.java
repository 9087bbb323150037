/*
 * Tracks one NetworkStateEvent per monitored connection type (mobile, WiFi, VPN) and notifies
 * registered listeners whenever a type changes state. init must run first: it seeds every type as
 * DISCONNECTED, and later methods read the WiFi and mobile entries without null checks. On each
 * onNetworkEvent, the connected networks are snapshotted by type, and updateNetworkStates moves
 * each type between DISCONNECTED, EVALUATING and ACTIVE. WiFi enters as EVALUATING, and only
 * captive-portal results move it on. Every change goes through transitionState, which replaces the
 * map entry, stops back-channelling on disconnect and calls each listener.
 */
package com.peltara.networksecurity.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.Immutable;
import com.peltara.androidcommons.util.WifiUtils;
import com.peltara.javacommons.Clock;
import com.peltara.networksecurity.NetworkSecurityFactory;
import com.peltara.networksecurity.network.NetworkStateListener.NetworkState;
import com.peltara.networksecurity.network.NetworkStateListener.NetworkStateChangeReason;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.strings.H_2;

/**
 * A network state tracker.
 */
public final class NetworkStateTracker implements NetworkStateMachine {
    public static final Logger logger = LoggerFactory.getLogger(NetworkStateTracker.class);

    /**
     * Three seconds. A WiFi entry that stays connected is re-checked only when the gap since its
     * stored event's timestampMillis exceeds this.
     */
    public static final int    DEBOUNCE_MILLIS = (int) TimeUnit.SECONDS.toMillis(3);

    /**
     * Only these ConnectivityManager types are seeded into networkStates or reacted to; other
     * connected types are ignored.
     */
    @SuppressLint("InlinedApi")
    public static final Set<Integer> MONITORED_NETWORK_TYPES = Immutable.newSet(new Integer[]{
            ConnectivityManager.TYPE_MOBILE,
            ConnectivityManager.TYPE_WIFI,
            ConnectivityManager.TYPE_VPN});

    public final NetworkIdentityFactory networkIdentityFactory;
    public final NetworkInfoProvider2 networkInfoProvider;
    public final NetworkController networkController;
    /**
     * Keyed by ConnectivityManager type, holding the latest event for that type. transitionState
     * replaces an entry rather than mutating it.
     */
    public final ConcurrentHashMap<Integer, NetworkStateEvent> networkStates;
    public final Clock clock;
    public final AndroidVersionUtils versionUtils;
    public final NetworkSecurityFactory securityFactory;
    /**
     * Changed only inside synchronized methods. transitionState iterates it without taking the
     * lock itself.
     */
    public final HashSet<NetworkStateListener> listeners;

    /**
     * Holds a single listener, and addCaptivePortalProbeIncompleteListener replaces any earlier
     * one. While it is null, probe-incomplete results are ignored.
     */
    public CaptivePortalProbeIncompleteListener captivePortalListener;

    public NetworkStateTracker(Context context) {
        NetworkInfoProvider2 networkInfoProvider = new NetworkUtilsFactory(context).getNetworkInfoProvider();
        NetworkController networkController = new NetworkUtilsFactory(context).createNetworkController();
        NetworkIdentityFactory networkIdentityFactory = new NetworkIdentityFactory(
                new WifiUtils(context),
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE),
                context);
        Clock clock = new Clock();
        AndroidVersionUtils versionUtils = new AndroidVersionUtils();
        NetworkSecurityFactory securityFactory = new NetworkSecurityFactory(context);

        networkStates = new ConcurrentHashMap<>();
        listeners = new HashSet<>();
        this.networkInfoProvider = networkInfoProvider;
        this.networkController = networkController;
        this.networkIdentityFactory = networkIdentityFactory;
        this.clock = clock;
        this.versionUtils = versionUtils;
        this.securityFactory = securityFactory;
    }

    /**
     * Listen on all network event changes.
     */
    @Override
    public synchronized void onNetworkEvent() {
        logger.debug("Network transition event");
        // The map keeps one NetworkInfo per type, so if two connected networks share a type the
        // later one wins. updateNetworkStates only checks whether each type is present.
        ArrayList<NetworkInfo> connectedNetworks = networkInfoProvider.getConnectedNetworkInfos();
        HashMap<Integer, NetworkInfo> networkInfoMap = new HashMap<>();
        for (NetworkInfo networkInfo : connectedNetworks) {
            if (networkInfo.isConnected() && MONITORED_NETWORK_TYPES.contains(networkInfo.getType())) {
                int networkType = networkInfo.getType();
                networkInfoMap.put(networkType, networkInfo);
            }
        }

        logger.debug("Active connections: {}", networkInfoMap.size());
        updateNetworkStates(networkInfoMap);
        logNetworkStates();
    }

    @Override
    public void addCaptivePortalProbeIncompleteListener(CaptivePortalProbeIncompleteListener listener) {
        captivePortalListener = listener;
    }

    /**
     * Listen on validation result changes (ex. WiFi -> captive portal).
     */
    @Override
    public synchronized void onCaptivePortalDetectionResult(
            Boolean captivePortalStatus) {
        logger.debug("Network validation event");
        logNetworkStates();
        // Handle captive portal state
        NetworkStateEvent wifiNetworkEvent = networkStates.get(ConnectivityManager.TYPE_WIFI);
        // The WiFi entry is read without a null check, so init must have seeded it before any
        // validation result arrives.
        final NetworkIdentity existingWifiIdentity = wifiNetworkEvent.identity;
        NetworkState existingWifiState = wifiNetworkEvent.state;

        // Three cases: true moves an EVALUATING WiFi to CAPTIVE_PORTAL, false moves WiFi to ACTIVE
        // from any state, and null only notifies the probe-incomplete listener.
        if (captivePortalStatus != null) {
            if (captivePortalStatus) {
                switch (existingWifiState) {
                    case EVALUATING:
                        transitionState(existingWifiIdentity, NetworkState.CAPTIVE_PORTAL, NetworkStateChangeReason.NETWORK_CHANGED);
                        return;
                    case CAPTIVE_PORTAL:
                        return;
                    default:
                        // A portal result while WiFi is in any state other than EVALUATING or
                        // CAPTIVE_PORTAL is logged and dropped. Like the other two returns in this
                        // switch, it skips the trailing state log.
                        logger.warn(H_2.d(1612737922) + existingWifiState);
                        return;
                }
            } else {
                // This is applied whatever the current WiFi state, including DISCONNECTED or
                // CAPTIVE_PORTAL. It is the only path in this class that makes WiFi ACTIVE.
                transitionState(existingWifiIdentity, NetworkState.ACTIVE, NetworkStateChangeReason.NETWORK_CHANGED);
            }
        } else {
            // Copied to a local so the null check and the call use the same reference, even if
            // another thread replaces the field.
            final CaptivePortalProbeIncompleteListener listener = captivePortalListener;
            if (listener != null) {
                listener.onCaptivePortalProbeIncomplete();
            }
        }
        logNetworkStates();
    }

    @Override
    public synchronized NetworkIdentity getNetworkIdentity(int networkType) {
        // Builds a fresh identity on each call; nothing is read from or cached in networkStates.
        return networkIdentityFactory.createNetworkIdentity(networkType);
    }

    @Override
    public synchronized void addNetworkStateListener(NetworkStateListener listener) {
        // HashSet ignores a listener that is already registered, so each listener is notified at
        // most once per transition.
        listeners.add(listener);
    }

    @Override
    public synchronized void removeNetworkStateListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void init(NetworkStateListener listener) {
        logger.debug("Initializing listener: {}", listener);
        addNetworkStateListener(listener);
        // Seeding every type as DISCONNECTED makes the first onNetworkEvent treat each connected
        // type as new and announce it. Example: with WiFi and mobile up, WiFi becomes EVALUATING,
        // mobile becomes ACTIVE, and VPN stays silent. Calling init again overwrites entries with
        // DISCONNECTED without notifying.
        for (int type : MONITORED_NETWORK_TYPES) {
            NetworkIdentity identity = networkIdentityFactory.createNetworkIdentity(type);
            NetworkStateEvent networkEvent = new NetworkStateEvent(NetworkState.DISCONNECTED, identity, clock);
            networkStates.put(identity.getNetworkType(), networkEvent);
        }

        // Initialize network state so that future calls will have it available
        onNetworkEvent();
    }

    @Override
    public boolean shouldReportSecurityStatus() {
        // If we have no internet then theres no need to report status.
        if (!hasInternetCapability())
            return false;

        // This method is not synchronized itself, but hasInternetCapability takes the lock, and
        // the WiFi entry must already exist from init.
        NetworkStateEvent wifiNetworkEvent = networkStates.get(ConnectivityManager.TYPE_WIFI);
        final NetworkState wifiNetworkState = wifiNetworkEvent.state;
        // Don't report while back-channelling with WiFi active and mobile being the active network.
        if (networkController.isBackChannelling()
                && wifiNetworkState == NetworkState.ACTIVE) {
            // Example: with back-channelling on, WiFi ACTIVE and mobile the active network, this
            // returns false. With WiFi EVALUATING instead, it returns true, provided
            // hasInternetCapability passed.
            final NetworkInfo networkInfo = networkInfoProvider.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                logger.debug("Back-channelling on mobile network in presence of WiFi.");
                return false;
            }
        }

        return true;
    }

    @Override
    public synchronized boolean hasInternetCapability() {
        NetworkStateEvent wifiNetworkEvent = networkStates.get(ConnectivityManager.TYPE_WIFI);
        NetworkStateEvent mobileNetworkEvent = networkStates.get(ConnectivityManager.TYPE_MOBILE);
        NetworkState wifiNetworkState = wifiNetworkEvent.state;
        NetworkState mobileNetworkState = mobileNetworkEvent.state;
        // Use the mobile state when mobile is the active network, otherwise the WiFi state.
        final NetworkInfo networkInfo = networkInfoProvider.getActiveNetworkInfo();
        // Any active network other than mobile, including VPN or none at all, falls back to the
        // WiFi state. Example: with a VPN active and WiFi still EVALUATING, this returns false
        // until validation marks WiFi ACTIVE.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return mobileNetworkState == NetworkState.ACTIVE;
        } else {
            return wifiNetworkState == NetworkState.ACTIVE;
        }
    }

    @Override
    public void logDebugInfo() {
        logNetworkStates();
        logger.debug("active network type: {}", networkInfoProvider.getActiveNetworkInfo());
    }

    /**
     * Reconciles each seeded type with the connected map in three cases: gone, still present, and
     * newly present. Types never seeded by init are skipped entirely, so a call before init
     * changes nothing and notifies nobody.
     */
    public synchronized void updateNetworkStates(HashMap<Integer, NetworkInfo> networkInfoMap) {
        boolean vpnDisconnected = false;
        for (Integer networkType : MONITORED_NETWORK_TYPES) {
            if (!networkStates.containsKey(networkType)) {
                continue;
            }
            NetworkStateEvent networkEvent = networkStates.get(networkType);
            // True when the stored state is anything other than DISCONNECTED, meaning the type was
            // already up at the previous check.
            final boolean networkTypeDisconnected = networkEvent.state != NetworkState.DISCONNECTED;
            // Gone: a type that was up becomes DISCONNECTED, and a VPN drop is remembered for the
            // mobile handling after the loop. A type already DISCONNECTED produces no event.
            if (!networkInfoMap.containsKey(networkType)) {
                if (networkTypeDisconnected) {
                    transitionState(networkEvent.identity, NetworkState.DISCONNECTED, NetworkStateChangeReason.NETWORK_CHANGED);
                    if (networkType == ConnectivityManager.TYPE_VPN) {
                        vpnDisconnected = true;
                    }
                }
                continue;
            }

            // Still present: mobile and VPN produce no event, and WiFi is re-checked only once the
            // debounce window has passed.
            if (networkTypeDisconnected) {
                final long lastNetworkEventTimestamp = networkEvent.timestampMillis;
                final long now = clock.currentTimeMillis();
                // Example: a last WiFi event at 10000 ms with now at 12500 ms gives a gap of 2500,
                // within DEBOUNCE_MILLIS, so nothing happens. At 13500 ms the gap is 3500 and the
                // name check runs.
                final boolean wifiDebounceCheck = networkEvent.identity.getNetworkType() == ConnectivityManager.TYPE_WIFI && (now - lastNetworkEventTimestamp) > DEBOUNCE_MILLIS;
                if (wifiDebounceCheck) {
                    // determine if there are changes in SSID
                    NetworkIdentity existingIdentity = networkEvent.identity;
                    NetworkState existingState = networkEvent.state;
                    NetworkIdentity newIdentity = networkIdentityFactory.createNetworkIdentity(existingIdentity.getNetworkType());
                    // When the network name has changed, the old identity is first announced as
                    // DISCONNECTED, which also stops back-channelling, before the new one is
                    // considered.
                    if (existingState != NetworkState.DISCONNECTED && !existingIdentity.getNetworkName().equals(newIdentity.getNetworkName())) {
                        // WiFi SSIDs are different (it's a new network)
                        transitionState(existingIdentity, NetworkState.DISCONNECTED, NetworkStateChangeReason.NETWORK_CHANGED);
                    }
                    // Re-evaluate the network when WiFi is the active network.
                    final NetworkInfo networkInfo = networkInfoProvider.getActiveNetworkInfo();
                    // WiFi returns to EVALUATING whenever it is the active network, even with an
                    // unchanged name. If another network is active after a name change, the entry
                    // stays DISCONNECTED, and the next event treats WiFi as newly connected.
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        transitionState(newIdentity, NetworkState.EVALUATING, NetworkStateChangeReason.NETWORK_PROPERTY_CHANGED);
                    }
                }
                continue;
            }

            // Newly present: WiFi waits in EVALUATING for a captive-portal result, while mobile
            // and VPN go straight to ACTIVE.
            final NetworkState state = networkType == ConnectivityManager.TYPE_WIFI
                    ? NetworkState.EVALUATING
                    : NetworkState.ACTIVE;
            final NetworkIdentity identity = networkIdentityFactory.createNetworkIdentity(networkType);
            transitionState(identity, state, NetworkStateChangeReason.NETWORK_CHANGED);
        }

        // On Lollipop and later, after a VPN disconnect with mobile as the active network,
        // mark the mobile network ACTIVE.
        if (versionUtils.isPreLollipop()) return;
        
        // Acts only when this pass disconnected the VPN. Example: the VPN drops while mobile is
        // active, so a route clear is requested and mobile is re-announced as ACTIVE, giving
        // listeners a fresh event even if mobile's entry was already ACTIVE.
        final NetworkInfo networkInfo = networkInfoProvider.getActiveNetworkInfo();
        if (vpnDisconnected && networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            logger.info("Disconnected from VPN on LTE, setting network type to ACTIVE");
            securityFactory.create().requestRouteClearOnVpnDisconnect();

            final NetworkState state = NetworkState.ACTIVE;
            final NetworkIdentity identity = networkIdentityFactory.createNetworkIdentity(ConnectivityManager.TYPE_MOBILE);
            transitionState(identity, state, NetworkStateChangeReason.NETWORK_CHANGED);
        }
    }

    /**
     * Not synchronized itself; the calls in this class come from synchronized methods. The map
     * entry is replaced before any listener runs, so a listener reading the tracker sees the new
     * state.
     */
    public void transitionState(NetworkIdentity identity, NetworkState newState, NetworkStateChangeReason reason) {
        final NetworkStateEvent networkEvent = new NetworkStateEvent(newState, identity, clock);
        networkStates.put(identity.getNetworkType(), networkEvent);
        if (newState == NetworkState.DISCONNECTED) {
            // Always stop back channelling when the connection is lost
            networkController.stopBackChannelling();
        }
        // Back-channelling is stopped before this check, so a disconnect takes effect even with no
        // listener registered, and the map is updated either way.
        if (listeners.isEmpty()) {
            logger.warn("No NetworkStateListener registered");
            return;
        }
        for (NetworkStateListener listener : listeners) {
            listener.onNetworkStateChanged(identity.getNetworkType(), newState, identity, reason);
        }
    }

    /**
     * Logs at debug and trace levels only. It reads the concurrent map without the lock, so
     * entries may change during iteration.
     */
    public void logNetworkStates() {
        logger.trace("Network states map is {}", networkStates.size());
        for (Map.Entry<Integer, NetworkStateEvent> entry : networkStates.entrySet()) {
            logger.debug("Network type {}", entry.getKey());
            NetworkStateEvent networkEvent = entry.getValue();
            logger.trace("Network event {}", networkEvent);
        }
        logger.debug("End logNetworkStates");
    }
}
