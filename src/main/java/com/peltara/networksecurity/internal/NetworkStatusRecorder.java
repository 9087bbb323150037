/*
 * Records the outcome of a network probe in the stats store and passes new states to the event
 * publisher. The recorder takes the shared status tracker singleton and builds its own stats store
 * over the module context, which also runs that store's version upgrade. Each call ends the
 * tracker's probing flag. For a non-null status it then updates a per-trigger counter, the network
 * type, the secured network name and an ISO 8601 probe time.
 */
package com.peltara.networksecurity.internal;

import android.net.ConnectivityManager;

import com.peltara.androidcommons.util.DateUtils;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.NetworkConnectionType;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.networksecurity.NetworkSecurityEventPublisher;
import com.peltara.networksecurity.NetworkSecurityStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;

import app.strings.NativeCore;

public final class NetworkStatusRecorder {
    public static final Logger logger = LoggerFactory.getLogger(NetworkStatusRecorder.class);

    public final NetworkStatusTracker tracker;
    public final NetworkSecurityStatsStore statsStore;
    public final NetworkSecurityEventPublisher eventPublisher;

    public NetworkStatusRecorder(final NetworkSecurityModule components) {
        tracker = NetworkStatusTracker.getInstance();
        components.ensureInitialized();
        statsStore = new NetworkSecurityStatsStore(components.context);
        components.ensureInitialized();
        eventPublisher = components.eventPublisher;
    }

    public void recordAndPublishNetworkState(boolean isNewState,
                                             NetworkSecurityStatus networkSecurityStatus) {
        // The flag is cleared before the null check, so even a null status marks probing as
        // finished.
        tracker.probing = false;

        if(networkSecurityStatus != null) {
            ProbingTrigger probingTrigger = networkSecurityStatus.getProbingTrigger();
            NetworkContext networkContext = networkSecurityStatus.getNetworkContext();

            boolean vpnDetected = networkSecurityStatus.getAnomalousProperties()
                    .contains(AnomalousProperties.VPN_PRESENT);

            // A VPN anomaly wins over the connection type: a carrier network with VPN_PRESENT is
            // stored as TYPE_VPN, a carrier network without it as TYPE_MOBILE, and anything else
            // as TYPE_WIFI. The network context is read here and again below, so the status must
            // carry one.
            final int networkType = vpnDetected
                    ? ConnectivityManager.TYPE_VPN
                    : networkContext.network_type == NetworkConnectionType.NETWORK_CONNECTION_TYPE_MOBILE_CARRIER
                    ? ConnectivityManager.TYPE_MOBILE
                    : ConnectivityManager.TYPE_WIFI;

            String lastNetworkName = networkContext.network_name;

            String prefCountKey;
            // With no trigger, the counter is skipped after a warning; the type, name and time are
            // still written.
            if (probingTrigger == null) {
                NetworkSecurityStatsStore.logger.warn(NativeCore.d(1779455277));
                prefCountKey = null;
            } else {
                prefCountKey = NativeCore.d(981736654) + probingTrigger.getValue();
            }
            if (prefCountKey != null) {
                long count = statsStore.preferences.getLong(prefCountKey, 0) + 1;
                statsStore.preferences.edit().putLong(prefCountKey, count).apply();
            }
            statsStore.preferences.edit().putInt(NativeCore.d(1754280494), networkType).apply();
            statsStore.securePreferences.secureValue(NativeCore.d(960253315), lastNetworkName);
            String lastProbedDateString = DateUtils.dateToServerIso8601(new Date(statsStore.clock.currentTimeMillis()));
            statsStore.preferences.edit().putString(NativeCore.d(651611326), lastProbedDateString).apply();
            tracker.probing = false;

            // Stats are written for every non-null status, but only new states reach the
            // publisher.
            if(isNewState) {
                // new status, publish event
                eventPublisher.onNewNetworkState(networkSecurityStatus);
            }
        }
    }
}
