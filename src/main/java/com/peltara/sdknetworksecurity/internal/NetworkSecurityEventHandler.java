/*
 * Turns network probe events into stored network threats and a SafeWifiStatus for the listener.
 * Each callback reads the first active network threat from the threat data store and compares its
 * name with the current network name. From that it decides whether the threat is kept, replaced or
 * resolved, updates the store, sends the state to the metron publisher, and then calls
 * SafeWifiProbeListener.onNetworkProbeComplete. A state is anomalous when its properties overlap
 * locationProperties or nonLocationProperties, chosen by the location permission. The static
 * pendingMitmStatus is shared by all instances and holds a targeted MITM status that waits on a
 * device config fetch.
 */
package com.peltara.sdknetworksecurity.internal;

import app.parcel.StringUtils2;

import android.content.Context;
import android.net.ConnectivityManager;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.Immutable;
import com.peltara.androidcommons.util.Iso8601Date;
import com.peltara.androidcommons.util.LogUtils;
import com.peltara.androidcommons.util.ManageExternalStorageUtil;
import com.peltara.androidcommons.util.PermissionsChecker;
import com.peltara.androidcommons.util.WifiSecurityType;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.change.events.threat.Classification;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.DeviceConfigComponent;
import com.peltara.deviceconfig.DeviceConfigUpdater;
import com.peltara.networksecurity.NetworkSecurityEventPublisher;
import com.peltara.networksecurity.NetworkSecurityStatus;
import com.peltara.networksecurity.assessment.NetworkThreatAssessmentDetails;
import com.peltara.networksecurity.assessment.NetworkThreatAssessmentProvider;
import com.peltara.networksecurity.metron.NetworkConnectionStateMetronPublisher;
import com.peltara.networksecurity.network.NetworkIdentity;
import com.peltara.safewifi.SafeWifiNetworkInfo;
import com.peltara.safewifi.SafeWifiStatus;
import com.peltara.safewifi.SafeWifiThreatInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.IThreatDataStore;
import com.peltara.threatcore.ThreatDataStoreFactory;
import com.peltara.threatcore.model.NetworkThreat;
import com.peltara.threatcore.model.NetworkThreatData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.strings.NativeCore;

public final class NetworkSecurityEventHandler implements NetworkSecurityEventPublisher {
    public static final Logger LOG = LoggerFactory.getLogger(NetworkSecurityEventHandler.class);
    /**
     * Shared by every handler instance. It is set when a targeted MITM status is deferred for a
     * config fetch and cleared on every other anomalous or normal state, so at most one status
     * waits at a time.
     */
    public static NetworkSecurityStatus pendingMitmStatus = null;

    public final ThreatDataStoreFactory threatDataStoreFactory;
    public final NetworkConnectionStateMetronPublisher metronPublisher;
    public final NetworkThreatAssessmentProvider assessmentProvider;
    public final PermissionsChecker permissionsChecker;
    public final LogUtils logUtils;
    public final SafeWifiProbeListener listener;
    public final DeviceConfigUpdater deviceConfigUpdater;
    /**
     * Wi-Fi identity properties; a match here adds ROGUE_WIFI, but only when the location
     * permission is granted.
     */
    public static final List<AnomalousProperties> wifiProperties = Immutable.newList(
            AnomalousProperties.WIFI_AP_HOST,
            AnomalousProperties.WIFI_BSSID,
            AnomalousProperties.WIFI_SSID);
    /**
     * Properties judged without the location permission; any match here makes the state anomalous
     * and adds ACTIVE_MITM.
     */
    public static final List<AnomalousProperties> nonLocationProperties =
            Immutable.newList(
                    AnomalousProperties.HOST_CERTIFICATE,
                    AnomalousProperties.LINK_PROFILE,
                    AnomalousProperties.PROTOCOL_PARAMETERS);

    /**
     * Union of the two lists above, used as the anomaly set when the location permission applies.
     * For example, a status whose only property is WIFI_SSID is anomalous with the permission and
     * not anomalous without it.
     */
    public static final List<AnomalousProperties> locationProperties =
            Immutable.newList(AnomalousProperties.HOST_CERTIFICATE,
                    AnomalousProperties.LINK_PROFILE,
                    AnomalousProperties.PROTOCOL_PARAMETERS,
                    AnomalousProperties.WIFI_AP_HOST,
                    AnomalousProperties.WIFI_BSSID,
                    AnomalousProperties.WIFI_SSID);


    /**
     * Constructor - builds the threat dependencies of this handler
     *
     * @param context   - instance of the current app context
     * @param listener  - instance of the current network security listener
     */
    public NetworkSecurityEventHandler(Context context, SafeWifiProbeListener listener) {
        // Each collaborator is either built here or taken from the component registry; the
        // listener is stored as given and receives every probe result.
        this.threatDataStoreFactory = new ThreatDataStoreFactory(context);
        this.metronPublisher = new NetworkConnectionStateMetronPublisher();
        this.permissionsChecker = new PermissionsChecker(context, new AndroidVersionUtils(),
                new ManageExternalStorageUtil());
        this.assessmentProvider = new NetworkThreatAssessmentProvider();
        this.logUtils = Components.from(AndroidCommonsComponent.class).logUtils();
        this.listener = listener;
        this.deviceConfigUpdater = Components.from(DeviceConfigComponent.class).deviceConfigUpdater();
    }

    /**
     * Nothing is done when probing starts; results arrive through onNewNetworkState or
     * onNetworkProbeFailed.
     */
    @Override
    public void onProbingStarted(NetworkIdentity networkIdentity, ProbingTrigger trigger) {

    }

    @Override
    public void onNetworkDisconnected(NetworkIdentity networkIdentity) {
        final String networkName = networkIdentity.getNetworkName();
        LOG.info(NativeCore.getString(980030640), logUtils.getSanitizedNetworkName(networkName));

        // Only the first active network threat is considered, and the cast expects the store to
        // return NetworkThreatData entries.
        final List<IThreatData> activeThreats = threatDataStoreFactory.getThreatDataStore().getActiveNetworkThreats();
        final NetworkThreatData activeThreat = activeThreats.isEmpty()
                ? null
                : (NetworkThreatData) activeThreats.get(0);
        // The method only acts when the first active threat has the same name as the network that
        // went away; otherwise the store is not changed and the listener is not called.
        final NetworkThreatData threatToResolve =
                activeThreat == null || !StringUtils2.areEqual(networkName, activeThreat.getName())
                        ? null
                        : activeThreat;
        boolean isResolved = threatToResolve != null;

        if (isResolved) {
            // Describes the lost network with empty lists, network id -1 and
            // DISCONNECTED_FROM_WIFI; it feeds both the metron message and the listener's current
            // network info.
            final NetworkSecurityStatus disconnectedNetworkStatus = new NetworkSecurityStatus(ProbingTrigger.NETWORK_CHANGED,
                    Collections.emptyList(), Collections.emptyList(), null, -1, 0, false, WifiSecurityType.DISCONNECTED_FROM_WIFI);

            // Wi-Fi is the default; only the VPN and mobile connectivity types override it, and
            // the result is used only in the log line.
            NetworkThreat.NetworkType networkType = NetworkThreat.NetworkType.NETWORK_TYPE_WIFI;
            if (networkIdentity.getNetworkType() == ConnectivityManager.TYPE_VPN){
                networkType = NetworkThreat.NetworkType.NETWORK_TYPE_VPN;
            } else if (networkIdentity.getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = NetworkThreat.NetworkType.NETWORK_TYPE_MOBILE;
            }
            LOG.info(NativeCore.getString(1342871851), networkType, threatToResolve.getThreatGuid());

            // Every active network threat is resolved, not just threatToResolve, before anything
            // is published.
            IThreatDataStore threatDataStore = threatDataStoreFactory.getThreatDataStore();
            // we resolve for any SSID change on the active threat
            threatDataStore.resolveAllNetworkThreats();

            // Applies the same anomaly rule as onNewNetworkState to the disconnected status, so
            // metron gets the resolved threat's stored assessment data together with that state.
            boolean isSdkAnomalous = !Collections.disjoint(disconnectedNetworkStatus.getAnomalousProperties(),
                    permissionsChecker.isGrantedApplicableLocationPermissionForNetwork() ? locationProperties : nonLocationProperties);
            // Notify about state change
            metronPublisher.assembleAndSendToMetron(threatToResolve.getThreatGuid(),
                    disconnectedNetworkStatus,
                    isSdkAnomalous,
                    threatToResolve.getAssessmentId(),
                    threatToResolve.getClientResponse(),
                    threatToResolve.getPolicyVersion());

            // Userland callback
            SafeWifiNetworkInfo networkInfo = buildNetworkInfo(networkName, disconnectedNetworkStatus);
            // The resolved threat is reported under its own stored name and marked not connected,
            // while networkInfo describes the disconnected status.
            SafeWifiNetworkInfo resolvedNetworkInfo = SafeWifiNetworkInfo.builder()
                    .setNetworkName(threatToResolve.getName())
                    .setConnected(false)
                    .build();
            // Detection time comes from the stored threat and resolution time is now, both in
            // epoch milliseconds.
            SafeWifiThreatInfo threatInfo = SafeWifiThreatInfo.builder()
                    .setGuid(threatToResolve.getThreatGuid())
                    .setDetectionTimestamp(threatToResolve.getDetectedAt().getTime())
                    .setResolutionTimestamp(System.currentTimeMillis())
                    .setSafeWifiNetworkInfo(resolvedNetworkInfo)
                    .build();
            // No active threat is reported, because all network threats were just resolved.
            SafeWifiStatus status = SafeWifiStatus.builder()
                    .setSafeWifiNetworkInfo(networkInfo)
                    .setActiveThreat(null)
                    .setResolvedThreat(threatInfo)
                    .build();
            listener.onNetworkProbeComplete(status);
        }
    }

    @Override
    public void onNewNetworkState(NetworkSecurityStatus networkState) {
        // The type is chosen in order: VPN_PRESENT wins, then network id -1 means mobile,
        // otherwise Wi-Fi. For example, a VPN over cellular with id -1 is still typed as VPN.
        NetworkThreat.NetworkType networkType = NetworkThreat.NetworkType.NETWORK_TYPE_WIFI;
        if (networkState.getAnomalousProperties().contains(AnomalousProperties.VPN_PRESENT)) {
            networkType = NetworkThreat.NetworkType.NETWORK_TYPE_VPN;
        } else if (networkState.getNetworkId() == -1){
            // id of -1 indicates cellular, wifi is 0 or positive
            networkType = NetworkThreat.NetworkType.NETWORK_TYPE_MOBILE;
        }

        final NetworkContext networkContext = networkState.getNetworkContext();
        // The network name follows the same order: a fixed string for VPN, else the context's
        // network_name, else a fixed fallback when there is no context.
        final String networkName = networkState.getAnomalousProperties().contains(AnomalousProperties.VPN_PRESENT)
                ? NativeCore.getString(129021501)
                : networkContext != null ? networkContext.network_name : NativeCore.getString(735429702);
        // isAnomalous steers the whole method: true leads to threat creation or reuse, false to
        // resolving any active threat.
        boolean isAnomalous = !Collections.disjoint(networkState.getAnomalousProperties(),
                permissionsChecker.isGrantedApplicableLocationPermissionForNetwork() ? locationProperties : nonLocationProperties);

        LOG.info(NativeCore.getString(869028071),
                logUtils.getSanitizedNetworkName(networkName), isAnomalous);

        // Snapshot of the first active threat, taken before any store change; it is compared with
        // the new network name later to report a resolution on another network.
        final List<IThreatData> activeThreats = threatDataStoreFactory.getThreatDataStore().getActiveNetworkThreats();
        final NetworkThreatData activeThreat = activeThreats.isEmpty()
                ? null
                : (NetworkThreatData) activeThreats.get(0);

        // securityState and networkState refer to the same status throughout, and the resolution
        // variables start as "nothing resolved".
        NetworkSecurityStatus securityState = networkState;
        boolean isResolved = false;
        boolean isResolvedConnected = false;
        NetworkThreatData threatToResolve = null;
        if (isAnomalous) {

            // If server targeted mitm is enabled and no event is pending, we will
            // defer the mitm threat creation until the device config update has completed
            if (networkState.isTargetedMitm() && NetworkSecurityEventHandler.pendingMitmStatus == null) {
                LOG.warn(NativeCore.getString(1651965547));
                // If the fetch starts, the status is parked in pendingMitmStatus and the method
                // returns without touching the store or calling the listener. If it does not
                // start, processing continues now as an ordinary anomaly.
                if (deviceConfigUpdater.fetchConfigFromServer()) {
                    // store pending event we will process after the dcf is updated
                    NetworkSecurityEventHandler.pendingMitmStatus = securityState;
                    return;
                } else {
                    // we were unable to trigger the dcf call, no retry for now
                    LOG.warn(NativeCore.getString(582170550));
                }
            }
            // Reached on every anomalous path that is not deferred. A second targeted MITM status
            // that arrives while one is pending is handled at once and clears the pending one.
            NetworkSecurityEventHandler.pendingMitmStatus = null;

            IThreatDataStore threatDataStore = threatDataStoreFactory.getThreatDataStore();
            // The store is read again here, and this first active threat decides whether the
            // existing threat is reused or replaced.
            final List<IThreatData> anomalousThreats = threatDataStore.getActiveNetworkThreats();
            final NetworkThreatData anomalousThreat = anomalousThreats.isEmpty()
                    ? null
                    : (NetworkThreatData) anomalousThreats.get(0);

            // Labeled block: break newThreat skips threat creation when the active threat already
            // belongs to this network, leaving only the cross-network check below.
            newThreat:
            {
                // Check first for any active anomalous threat
                if (anomalousThreat != null) {
                    LOG.info(NativeCore.getString(261450832));
                    // Matching names mean the same network is still anomalous. Metron is told with
                    // the anomaly flag set to true and the stored threat's assessment data, and no
                    // new threat is created.
                    if (StringUtils2.areEqual(networkName, anomalousThreat.getName())) {
                        // We want to announce the anomalous state; no new threat is created
                        metronPublisher.assembleAndSendToMetron(anomalousThreat.getThreatGuid(),
                                networkState,
                                true,
                                anomalousThreat.getAssessmentId(),
                                anomalousThreat.getClientResponse(),
                                anomalousThreat.getPolicyVersion());
                        break newThreat;
                    } else {
                        // The network changed, so the existing threat is swapped out
                        LOG.info(NativeCore.getString(1109855316), anomalousThreat.getThreatGuid());
                        // A different name means the old threat is resolved in the store and
                        // reported to metron with the new state; a new threat for this network is
                        // then created below.
                        LOG.info(NativeCore.getString(1003459813), networkType, anomalousThreat.getThreatGuid());
                        // any previous threat has been possibly resolved because the SSID has changed
                        threatDataStoreFactory.getThreatDataStore().resolveAllNetworkThreats();

                        // Recomputes the isAnomalous rule against the permission state at the time
                        // of the call.
                        boolean isSdkAnomalous = !Collections.disjoint(networkState.getAnomalousProperties(),
                                permissionsChecker.isGrantedApplicableLocationPermissionForNetwork() ? locationProperties : nonLocationProperties);
                        // Updating state to real network info for pre-existing threat
                        metronPublisher.assembleAndSendToMetron(anomalousThreat.getThreatGuid(),
                                networkState,
                                isSdkAnomalous,
                                anomalousThreat.getAssessmentId(),
                                anomalousThreat.getClientResponse(),
                                anomalousThreat.getPolicyVersion());
                    }
                }

                // A new threat gets a random GUID and the current time as its detection time.
                final String guid = UUID.randomUUID().toString();
                final Iso8601Date detectedAt = new Iso8601Date();
                LOG.info(NativeCore.getString(444830448),
                        logUtils.getSanitizedNetworkName(networkName), guid);
                // Assessment data comes from the provider's MITM details, not from any replaced
                // threat.
                final NetworkThreatAssessmentDetails ntad = assessmentProvider.getMitmAssessmentDetails();
                final List<AnomalousProperties> anomalousProperties = securityState.getAnomalousProperties();
                final ArrayList<Classification> classifications = new ArrayList<>();
                // For example, with the location permission and properties [WIFI_BSSID,
                // LINK_PROFILE], both ROGUE_WIFI and ACTIVE_MITM are added; without the permission
                // only ACTIVE_MITM is added.
                if (permissionsChecker.isGrantedApplicableLocationPermissionForNetwork()
                        && !Collections.disjoint(anomalousProperties, wifiProperties)) {
                    classifications.add(Classification.ROGUE_WIFI);
                }
                if (!Collections.disjoint(anomalousProperties, nonLocationProperties)) {
                    classifications.add(Classification.ACTIVE_MITM);
                }
                // upsert latest mitm threat
                final String threatUri = threatDataStore.addOrUpdateNetworkThreat(
                        new NetworkThreat(guid,
                                networkType,
                                networkName,
                                networkState.getNetworkId(),
                                detectedAt,
                                classifications,
                                ntad.getAssessmentId(),
                                ntad.getClientResponse().toString(),
                                ntad.getPolicyVersion(),
                                securityState.getNetworkType(),
                                securityState.isVpnPresent(),
                                securityState.isConnected(),
                                securityState.isProxyConfigured(),
                                securityState.getProxyAddress(),
                                securityState.getProxyPort(),
                                securityState.getProxyProtocol(),
                                securityState.getDnsIpAddresses(),
                                securityState.getVpnLocalAddress(),
                                securityState.getAccessPointHostName(),
                                securityState.getAnomalousProperties()));
                // An empty URI means the upsert gave no record, so nothing about the new threat
                // goes to metron; the listener still receives a status.
                if (StringUtils2.isEmpty(threatUri)) {
                    LOG.error(NativeCore.getString(1594010961));
                } else {
                    // The URI is read back to confirm that the threat is stored before metron
                    // hears about the new GUID.
                    if (threatDataStore.getThreatDataByUri(threatUri) == null) {
                        LOG.warn(NativeCore.getString(46117264));
                    } else {
                        LOG.info(NativeCore.getString(1069304227), networkType);
                        boolean isSdkAnomalous = !Collections.disjoint(securityState.getAnomalousProperties(),
                                permissionsChecker.isGrantedApplicableLocationPermissionForNetwork() ? locationProperties : nonLocationProperties);
                        // Publishes the new GUID with the provider's assessment data.
                        metronPublisher.assembleAndSendToMetron(guid,
                                securityState,
                                isSdkAnomalous,
                                ntad.getAssessmentId(),
                                ntad.getClientResponse(),
                                ntad.getPolicyVersion());
                    }
                }
            }
            // A threat from a different network is reported as resolved while still connected
            if (activeThreat != null && !StringUtils2.areEqual(networkName, activeThreat.getName())) {
                // Uses the snapshot taken before resolving and upserting, so the threat replaced
                // above is the one reported; a threat with the same name leaves isResolved false.
                isResolved = true;
                isResolvedConnected = true;
                threatToResolve = activeThreat;
            }
        } else {
            // A normal state drops any deferred MITM status, so a clean probe during the config
            // fetch cancels it.
            NetworkSecurityEventHandler.pendingMitmStatus = null;
            // If there was an existing threat with previously recorded anomaly
            if (activeThreat != null) {
                // Any active threat is resolved whatever its network name, and it is reported to
                // the listener with connected left false.
                isResolved = true;
                threatToResolve = activeThreat;
                LOG.info(NativeCore.getString(1003459813), networkType, activeThreat.getThreatGuid());
                // any previous threat has been possibly resolved because the SSID has changed
                threatDataStoreFactory.getThreatDataStore().resolveAllNetworkThreats();
                // So we use the adapters calculated network state here for the metron submission
                boolean isSdkAnomalous = !Collections.disjoint(securityState.getAnomalousProperties(),
                        permissionsChecker.isGrantedApplicableLocationPermissionForNetwork() ? locationProperties : nonLocationProperties);
                // Metron gets the resolved threat's GUID and stored assessment data together with
                // the current normal state.
                metronPublisher.assembleAndSendToMetron(activeThreat.getThreatGuid(),
                        securityState,
                        isSdkAnomalous,
                        activeThreat.getAssessmentId(),
                        activeThreat.getClientResponse(),
                        activeThreat.getPolicyVersion());
            }
        }
        SafeWifiNetworkInfo networkInfo = buildNetworkInfo(networkName, securityState);
        final SafeWifiThreatInfo activeThreatInfo;
        // Read after the store updates, so the listener sees the active threat as it stands now
        // rather than the earlier snapshot.
        final List<IThreatData> threats = threatDataStoreFactory.getThreatDataStore().getActiveNetworkThreats();
        final NetworkThreatData activeNetworkThreat = threats.isEmpty()
                ? null
                : (NetworkThreatData) threats.get(0);
        if (activeNetworkThreat != null) {
            // The active threat carries only its GUID and detection time, with no resolution time
            // or network info.
            activeThreatInfo = SafeWifiThreatInfo.builder()
                    .setGuid(activeNetworkThreat.getThreatGuid())
                    .setDetectionTimestamp(activeNetworkThreat.getDetectedAt().getTime())
                    .setResolutionTimestamp(null)
                    .setSafeWifiNetworkInfo(null)
                    .build();
        } else {
            activeThreatInfo = null;
        }

        SafeWifiThreatInfo resolvedThreatInfo = null;
        // Built only when a threat was resolved above; connected is true only for the
        // cross-network case in the anomalous branch, and the resolution time is now.
        if (isResolved &&  threatToResolve != null) {
            // any previous threat has been resolved
            SafeWifiNetworkInfo resolvedNetworkInfo = SafeWifiNetworkInfo.builder()
                    .setNetworkName(threatToResolve.getName())
                    .setConnected(isResolvedConnected)
                    .build();
            resolvedThreatInfo = SafeWifiThreatInfo.builder()
                    .setGuid(threatToResolve.getThreatGuid())
                    .setDetectionTimestamp(threatToResolve.getDetectedAt().getTime())
                    .setResolutionTimestamp(System.currentTimeMillis())
                    .setSafeWifiNetworkInfo(resolvedNetworkInfo)
                    .build();
        }

        SafeWifiStatus status = SafeWifiStatus.builder()
                .setSafeWifiNetworkInfo(networkInfo)
                .setActiveThreat(activeThreatInfo)
                .setResolvedThreat(resolvedThreatInfo)
                .build();
        // Reached on every path except the deferred targeted MITM return, so each state that is
        // not deferred gives exactly one callback.
        listener.onNetworkProbeComplete(status);
    }

    @Override
    public void onNetworkProbeFailed() {
        // Failures are forwarded unchanged, with no store or metron work.
        listener.onNetworkProbeFailed();
    }

    /**
     * Context fields fall back to null, and connected falls back to false, when the context or its
     * connected flag is missing. The name comes from the caller; anomalous properties, network
     * type and Wi-Fi security type come from the status.
     */
    public static SafeWifiNetworkInfo buildNetworkInfo(String networkName, NetworkSecurityStatus networkState) {
        NetworkContext networkContext = networkState.getNetworkContext();

        return SafeWifiNetworkInfo.builder()
                .setNetworkName(networkName)
                .setAnomalousProperties(networkState.getAnomalousProperties())
                .setBssid(networkContext != null ? networkContext.wifi_bssid : null)
                .setNetworkType(networkState.getNetworkType())
                .setConnected(networkContext != null && networkContext.connected != null ? networkContext.connected : false)
                .setProxyConfiguration(networkContext != null ? networkContext.proxy_config : null)
                .setVpnConfiguration(networkContext != null ? networkContext.vpn_configuration : null)
                .setDnsIpAddresses(networkContext != null ? networkContext.dns_ip_address : null)
                .setAccessPointHostName(networkContext != null ? networkContext.access_point_hostname : null)
                .setWifiSecurityType(networkState.getWifiSecurityType())
                .build();
    }
}
