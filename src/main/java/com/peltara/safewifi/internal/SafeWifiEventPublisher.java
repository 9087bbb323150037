/*
 * Receives probe results and disconnects from NetworkSecurity and turns them into threat tracking,
 * telemetry and listener callbacks. A man-in-the-middle threat is recognised by any of three
 * anomalous properties. The threat is kept as one record in SafeWifiThreatDatastore, matched by
 * network name, and its start and end are reported through AnomalousTlsEventSender. Once past the
 * enrollment check, onNewNetworkState always ends by posting a SafeWifiStatus to listeners on the
 * main thread. That status carries the current network, the threat still stored and, when one was
 * just cleared, the resolved threat. Nothing is stored or reported while the device is not
 * enrolled.
 */
package com.peltara.safewifi.internal;

import app.parcel.StringUtils2;

import android.content.Context;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.Immutable;
import com.peltara.androidcommons.util.WifiSecurityType;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.MiTMThreatState;
import com.peltara.bluffdale.enums.NetworkType;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.enrollment.EnrollmentDatastore;
import com.peltara.networksecurity.NetworkSecurityEventPublisher;
import com.peltara.networksecurity.NetworkSecurityStatus;
import com.peltara.networksecurity.assessment.NetworkThreatAssessmentDetails;
import com.peltara.networksecurity.assessment.NetworkThreatAssessmentProvider;
import com.peltara.networksecurity.network.NetworkIdentity;
import com.peltara.safewifi.SafeWifiNetworkInfo;
import com.peltara.safewifi.SafeWifiStatus;
import com.peltara.safewifi.SafeWifiThreatInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.strings.NativeCore;

public final class SafeWifiEventPublisher implements NetworkSecurityEventPublisher {
    /**
     * The properties that mark a threat as man-in-the-middle. A status with any one of them counts
     * as a MiTM threat, whatever else it reports.
     */
    public static final List<AnomalousProperties> mitmProperties = Immutable.newList(new AnomalousProperties[]{AnomalousProperties.HOST_CERTIFICATE, AnomalousProperties.LINK_PROFILE, AnomalousProperties.PROTOCOL_PARAMETERS});
    public final Logger logger;
    public final SafeWifiThreatDatastore threatDatastore;
    public final AnomalousTlsEventSender sender;
    /**
     * This hub is separate from the one SafeWifiImpl registers listeners on. The listener set it
     * dispatches to is static, so both hubs share it.
     */
    public final SafeWifiListenerHub listenerHub;
    public final EnrollmentDatastore enrollmentDatastore;
    public final NetworkThreatAssessmentProvider networkThreatAssessmentProvider;
    public final SystemWrapper systemWrapper;

    /**
     * Builds its own collaborators; the enrollment datastore and the system wrapper come from the
     * component registry.
     */
    public SafeWifiEventPublisher(Context context) {
        this.logger = LoggerFactory.getLogger(SafeWifiEventPublisher.class);
        this.threatDatastore = new SafeWifiThreatDatastore(context);
        this.sender = new AnomalousTlsEventSender();
        this.listenerHub = new SafeWifiListenerHub();
        this.enrollmentDatastore = Components.from(EnrollmentComponent.class).enrollmentDatastore();
        this.networkThreatAssessmentProvider = new NetworkThreatAssessmentProvider();
        this.systemWrapper = Components.from(AndroidCommonsComponent.class).systemWrapper();
    }

    /**
     * Clears the stored record before sending, so a later getThreat() no longer returns it. The
     * CLEARED event reuses the record's GUID, assessment id, client response and policy version
     * from detection time, while the network data comes from securityStatus.
     */
    public final void reportCleared(NetworkSecurityStatus securityStatus, SafeWifiThreatDatastore.ThreatRecord record) {
        this.threatDatastore.clearThreat();
        this.sender.reportMitmState(this.enrollmentDatastore.getDeviceGuid(), record.guid, securityStatus, MiTMThreatState.CLEARED, record.assessmentId, record.clientResponse, record.policyVersion);
    }

    @Override // com.peltara.networksecurity.NetworkSecurityEventPublisher
    public final void onNetworkDisconnected(NetworkIdentity identity) {
        if (!this.enrollmentDatastore.isEnrolled()) {
            this.logger.warn(NativeCore.getString(1793702430));
            return;
        }
        Logger logger = this.logger;
        identity.getNetworkName();
        logger.getClass();
        String networkName = identity.getNetworkName();
        SafeWifiThreatDatastore.ThreatRecord resolvedThreatRecord = this.threatDatastore.getThreat();
        if (resolvedThreatRecord != null && !StringUtils2.areEqual(networkName, resolvedThreatRecord.networkName)) {
            resolvedThreatRecord = null;
        }
        if (resolvedThreatRecord != null) {
            List emptyList = Collections.EMPTY_LIST;
            // Status built here to describe the disconnect: NETWORK_CHANGED trigger, no probe
            // results or anomalies, no context, and DISCONNECTED_FROM_WIFI. It feeds both the
            // CLEARED telemetry and the network info below.
            NetworkSecurityStatus securityStatus = new NetworkSecurityStatus(ProbingTrigger.NETWORK_CHANGED, emptyList, emptyList, null, -1, 0, false, WifiSecurityType.DISCONNECTED_FROM_WIFI);
            reportCleared(securityStatus, resolvedThreatRecord);
            NetworkContext networkContext = securityStatus.getNetworkContext();
            SafeWifiNetworkInfo build = SafeWifiNetworkInfo.builder().setNetworkName(networkName).setAnomalousProperties(emptyList).setBssid(networkContext != null ? networkContext.wifi_bssid : null).setNetworkType(securityStatus.getNetworkType()).setConnected((networkContext == null || networkContext.connected == null) ? false : networkContext.connected).setProxyConfiguration(networkContext != null ? networkContext.proxy_config : null).setVpnConfiguration(networkContext != null ? networkContext.vpn_configuration : null).setDnsIpAddresses(networkContext != null ? networkContext.dns_ip_address : null).setAccessPointHostName(networkContext != null ? networkContext.access_point_hostname : null).setWifiSecurityType(securityStatus.getWifiSecurityType()).build();
            SafeWifiStatus safeWifiStatus = SafeWifiStatus.builder().setSafeWifiNetworkInfo(build).setActiveThreat(null).setResolvedThreat(buildResolvedThreat(resolvedThreatRecord)).build();
            SafeWifiListenerHub safeWifiListenerHub = this.listenerHub;
            SafeWifiListenerHub.ListenerDispatcher dispatcher;
            synchronized (safeWifiListenerHub) {
                // The dispatcher is created under the hub's lock but holds the shared set itself.
                // It therefore notifies whoever is registered when its posted task runs.
                dispatcher = safeWifiListenerHub.new ListenerDispatcher(SafeWifiListenerHub.listeners);
            }
            dispatcher.onNetworkProbeComplete(safeWifiStatus);
        }
    }

    @Override // com.peltara.networksecurity.NetworkSecurityEventPublisher
    public final void onNetworkProbeFailed() {
        SafeWifiListenerHub safeWifiListenerHub = this.listenerHub;
        SafeWifiListenerHub.ListenerDispatcher dispatcher;
        synchronized (safeWifiListenerHub) {
            dispatcher = safeWifiListenerHub.new ListenerDispatcher(SafeWifiListenerHub.listeners);
        }
        dispatcher.handler.post(new FailedProbeNotifier(dispatcher));
    }

    @Override // com.peltara.networksecurity.NetworkSecurityEventPublisher
    public final void onNewNetworkState(NetworkSecurityStatus securityStatus) {
        boolean toReport = true;
        if (!this.enrollmentDatastore.isEnrolled()) {
            this.logger.warn(NativeCore.getString(2015228178));
            return;
        }
        NetworkContext networkContext = securityStatus.getNetworkContext();
        NetworkContext networkContext2 = securityStatus.getNetworkContext();
        // This is the name used to match the stored threat: a NativeCore constant by default, a
        // second constant when a VPN is present, and otherwise the context's network name. With a
        // VPN present every state shares one name, so all threats seen over a VPN count as the
        // same network.
        String networkName = NativeCore.getString(1434696482);
        if (securityStatus.getAnomalousProperties().contains(AnomalousProperties.VPN_PRESENT)) {
            networkName = NativeCore.getString(1251963203);
        } else if (networkContext2 != null) {
            networkName = networkContext2.network_name;
        }
        String wifiBssid = networkContext != null ? networkContext.wifi_bssid : null;
        List<AnomalousProperties> anomalousProperties = securityStatus.getAnomalousProperties();
        this.logger.getClass();
        SafeWifiThreatDatastore.ThreatRecord existingThreatRecord = this.threatDatastore.getThreat();
        // True when the anomalous properties and mitmProperties share at least one entry.
        boolean isMitmThreat = !Collections.disjoint(securityStatus.getAnomalousProperties(), mitmProperties);
        if (isMitmThreat) {
            // A threat on another network replaces the stored one, which is reported as resolved
            if (existingThreatRecord == null || !StringUtils2.areEqual(networkName, existingThreatRecord.networkName)) {
                if (existingThreatRecord != null) {
                    reportCleared(securityStatus, existingThreatRecord);
                }
                String randomUUID = UUID.randomUUID().toString();
                NetworkThreatAssessmentDetails networkThreatAssessmentDetails = this.networkThreatAssessmentProvider.getMitmAssessmentDetails();
                this.threatDatastore.saveThreat(new SafeWifiThreatDatastore.ThreatRecord(networkName, randomUUID, Long.valueOf(networkThreatAssessmentDetails.getAssessmentId()), networkThreatAssessmentDetails.getClientResponse(), Long.valueOf(networkThreatAssessmentDetails.getPolicyVersion()), Long.valueOf(this.systemWrapper.currentTimeMillis()), securityStatus.getNetworkType(), securityStatus.getNetworkContext(), securityStatus.getAnomalousProperties(), securityStatus.getWifiSecurityType()));
                this.sender.reportMitmState(this.enrollmentDatastore.getDeviceGuid(), randomUUID, securityStatus, MiTMThreatState.ACTIVE, networkThreatAssessmentDetails.getAssessmentId(), networkThreatAssessmentDetails.getClientResponse(), networkThreatAssessmentDetails.getPolicyVersion());
            }
            // The resolved threat is sent only when an older threat was replaced. A new threat
            // with nothing stored, or a repeat on the same network, sets toReport to false.
            if (existingThreatRecord == null || StringUtils2.areEqual(networkName, existingThreatRecord.networkName)) {
                toReport = false;
            }
        } else if (existingThreatRecord != null) {
            reportCleared(securityStatus, existingThreatRecord);
        } else {
            toReport = false;
        }
        // Describes the network as just probed. A null network type becomes NETWORK_TYPE_UNKNOWN,
        // and a missing context or connected flag gives connected false.
        SafeWifiNetworkInfo build = SafeWifiNetworkInfo.builder().setNetworkName(networkName).setBssid(wifiBssid).setAnomalousProperties(anomalousProperties).setNetworkType(securityStatus.getNetworkType() != null ? securityStatus.getNetworkType() : NetworkType.NETWORK_TYPE_UNKNOWN).setConnected((networkContext == null || networkContext.connected == null) ? false : networkContext.connected).setProxyConfiguration(networkContext != null ? networkContext.proxy_config : null).setVpnConfiguration(networkContext != null ? networkContext.vpn_configuration : null).setDnsIpAddresses(networkContext != null ? networkContext.dns_ip_address : null).setAccessPointHostName(networkContext != null ? networkContext.access_point_hostname : null).setWifiSecurityType(securityStatus.getWifiSecurityType()).build();
        // Read again after the updates above, so the active threat is whatever is stored now: the
        // new threat, the unchanged one, or none after a clear. Its network info is left null.
        SafeWifiThreatDatastore.ThreatRecord existingThreatRecord2 = this.threatDatastore.getThreat();
        SafeWifiThreatInfo activeThreat = existingThreatRecord2 != null ? SafeWifiThreatInfo.builder().setGuid(existingThreatRecord2.guid).setDetectionTimestamp(existingThreatRecord2.detectionTimestamp).setResolutionTimestamp(null).setSafeWifiNetworkInfo(null).build() : null;
        // existingThreatRecord still holds the record read before any change, which here is the
        // one just cleared.
        SafeWifiThreatInfo resolvedThreat = toReport ? buildResolvedThreat(existingThreatRecord) : null;
        SafeWifiStatus safeWifiStatus = SafeWifiStatus.builder().setSafeWifiNetworkInfo(build).setActiveThreat(activeThreat).setResolvedThreat(resolvedThreat).build();
        SafeWifiListenerHub safeWifiListenerHub = this.listenerHub;
        SafeWifiListenerHub.ListenerDispatcher dispatcher;
        synchronized (safeWifiListenerHub) {
            dispatcher = safeWifiListenerHub.new ListenerDispatcher(SafeWifiListenerHub.listeners);
        }
        dispatcher.onNetworkProbeComplete(safeWifiStatus);
    }

    @Override // com.peltara.networksecurity.NetworkSecurityEventPublisher
    public final void onProbingStarted(NetworkIdentity identity, ProbingTrigger probingTrigger) {
        // Probe starts cause no state change and no callback here.
        this.logger.getClass();
    }

    /**
     * Returns null for a null record. Otherwise it combines the network info saved at detection,
     * the detection time, and the current time as resolution time. A missing context or connected
     * flag gives connected false.
     */
    public final SafeWifiThreatInfo buildResolvedThreat(SafeWifiThreatDatastore.ThreatRecord existingThreatRecord) {
        SafeWifiNetworkInfo networkInfo = null;
        if (existingThreatRecord != null) {
            networkInfo = SafeWifiNetworkInfo.builder().setNetworkName(existingThreatRecord.networkName).setBssid(existingThreatRecord.networkContext != null ? existingThreatRecord.networkContext.wifi_bssid : null).setAnomalousProperties(existingThreatRecord.anomalousProperties).setNetworkType(existingThreatRecord.networkType).setConnected((existingThreatRecord.networkContext == null || existingThreatRecord.networkContext.connected == null) ? false : existingThreatRecord.networkContext.connected).setProxyConfiguration(existingThreatRecord.networkContext != null ? existingThreatRecord.networkContext.proxy_config : null).setVpnConfiguration(existingThreatRecord.networkContext != null ? existingThreatRecord.networkContext.vpn_configuration : null).setDnsIpAddresses(existingThreatRecord.networkContext != null ? existingThreatRecord.networkContext.dns_ip_address : null).setAccessPointHostName(existingThreatRecord.networkContext != null ? existingThreatRecord.networkContext.access_point_hostname : null).setWifiSecurityType(existingThreatRecord.wifiSecurityType).build();
        }
        if (existingThreatRecord != null) {
            return SafeWifiThreatInfo.builder().setGuid(existingThreatRecord.guid).setDetectionTimestamp(existingThreatRecord.detectionTimestamp).setResolutionTimestamp(this.systemWrapper.currentTimeMillis()).setSafeWifiNetworkInfo(networkInfo).build();
        }
        return null;
    }
}
