/*
 * Turns a network security status into telemetry events sent through MetronEventSender.
 * reportMitmState always sends a NetworkConnectionState snapshot of the probe. It then adds an
 * AnomalousTLSDetectionEvent when the threat state is ACTIVE, or an AnomalousTLSRemediationEvent
 * when it is CLEARED. The static threatClassByProperty table converts each reported anomalous
 * property into the threat class the detection event carries. The threat GUID becomes the event
 * GUID of both follow-up events, which ties a detection to its later remediation.
 */
package com.peltara.safewifi.internal;

import com.peltara.androidcommons.util.DateUtils;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.MiTMThreatState;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.bluffdale.enums.Response;
import com.peltara.bluffdale.enums.ThreatClass;
import com.peltara.bluffdale.messages.security.AnomalousTLSDetectionEvent;
import com.peltara.bluffdale.messages.security.AnomalousTLSRemediationEvent;
import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.bluffdale.messages.security.ProbingResult;
import com.peltara.bluffdale.messages.security.TLSEventContext;
import com.peltara.bluffdale.messages.types.NetworkConnectionState;
import com.peltara.commonplatform.Components;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.networksecurity.NetworkSecurityStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.strings.NativeCore;

public final class AnomalousTlsEventSender {
    public static final Logger logger = LoggerFactory.getLogger(AnomalousTlsEventSender.class);
    /**
     * Filled once in the static block below with 11 one-to-one entries. A property with no entry
     * is dropped from detection events instead of being mapped.
     */
    public static final HashMap<AnomalousProperties, ThreatClass> threatClassByProperty;
    /**
     * Looked up from the component registry when each sender is constructed, and used for all
     * three kinds of message.
     */
    public final MetronEventSender eventSender = Components.from(MetronSenderComponent.class).metronEventSender();

    static {
        HashMap<AnomalousProperties, ThreatClass> hashMap = new HashMap<>();
        threatClassByProperty = hashMap;
        hashMap.put(AnomalousProperties.HOST_CERTIFICATE, ThreatClass.ANOMALOUS_HOST_CERTIFICATE);
        threatClassByProperty.put(AnomalousProperties.LINK_PROFILE, ThreatClass.ANOMALOUS_LINK_PROFILE);
        threatClassByProperty.put(AnomalousProperties.PROTOCOL_PARAMETERS, ThreatClass.ANOMALOUS_PROTOCOL_PARAMETERS);
        threatClassByProperty.put(AnomalousProperties.ROOT_OF_TRUST, ThreatClass.ANOMALOUS_ROOT_OF_TRUST);
        threatClassByProperty.put(AnomalousProperties.PINNED_CONNECTION, ThreatClass.ANOMALOUS_PINNED_CERT);
        threatClassByProperty.put(AnomalousProperties.PROXY_PRESENT, ThreatClass.ANOMALOUS_PROXY_PRESENT);
        threatClassByProperty.put(AnomalousProperties.IP_ENDPOINT, ThreatClass.ANOMALOUS_IP_ENDPOINT);
        threatClassByProperty.put(AnomalousProperties.VPN_PRESENT, ThreatClass.ANOMALOUS_VPN_PRESENT);
        threatClassByProperty.put(AnomalousProperties.WIFI_BSSID, ThreatClass.ANOMALOUS_WIFI_BSSID);
        threatClassByProperty.put(AnomalousProperties.WIFI_SSID, ThreatClass.ANOMALOUS_WIFI_SSID);
        threatClassByProperty.put(AnomalousProperties.WIFI_AP_HOST, ThreatClass.ANOMALOUS_WIFI_AP_HOST);
    }

    /**
     * securityStatus must not be null. When threatState is ACTIVE, its anomalous property list
     * must not be null either, because that list is iterated. Any state other than ACTIVE or
     * CLEARED sends only the connection state snapshot.
     */
    public final void reportMitmState(String deviceGuid, String threatGuid, NetworkSecurityStatus securityStatus, MiTMThreatState threatState, long assessmentId, Response clientResponse, long policyVersion) {
        List<ProbingResult> probingResults = securityStatus.getProbingResults();
        ProbingTrigger probingTrigger = securityStatus.getProbingTrigger();
        List<AnomalousProperties> anomalousProperties = securityStatus.getAnomalousProperties();
        NetworkContext networkContext = securityStatus.getNetworkContext();
        NetworkConnectionState.Builder builder = new NetworkConnectionState.Builder();
        builder.probing_results(probingResults);
        builder.trigger(probingTrigger);
        builder.anomalous_properties(anomalousProperties);
        // The message takes a list of states, so the one state is wrapped in a single-element
        // list.
        builder.threat_state(Collections.singletonList(threatState));
        builder.threat_guid(threatGuid);
        builder.assessment_id(assessmentId);
        builder.client_response(clientResponse);
        builder.client_policy_version(policyVersion);
        // Network context is optional. When the status has none, the field is left unset instead
        // of being set to null, and the event context below follows the same rule.
        if (networkContext != null) {
            builder.network_context(networkContext);
        }
        NetworkConnectionState networkConnectionState = builder.build();
        MetronEventSender metronEventSender = this.eventSender;
        metronEventSender.send(networkConnectionState);
        if (threatState == MiTMThreatState.ACTIVE) {
            AnomalousTLSDetectionEvent.Builder builder2 = new AnomalousTLSDetectionEvent.Builder();
            builder2.device_guid(deviceGuid);
            builder2.event_guid(threatGuid);
            // The timestamp is the moment of sending, not the moment of detection, formatted by
            // DateUtils for the server.
            builder2.timestamp(DateUtils.dateToServerIso8601(new Date()));
            ArrayList<ThreatClass> arrayList2 = new ArrayList<>();
            // Example: properties [HOST_CERTIFICATE, WIFI_SSID] give threat classes
            // [ANOMALOUS_HOST_CERTIFICATE, ANOMALOUS_WIFI_SSID] in the same order. A property
            // missing from the table only produces a warning, so an empty class list is sent if no
            // property matches.
            for (AnomalousProperties anomalousProperties2 : anomalousProperties) {
                if (threatClassByProperty.containsKey(anomalousProperties2)) {
                    arrayList2.add(threatClassByProperty.get(anomalousProperties2));
                } else {
                    logger.warn(NativeCore.getString(1627689993) + anomalousProperties2.toString() + NativeCore.getString(1659082180));
                }
            }
            builder2.threat_classes(arrayList2);
            TLSEventContext.Builder builder3 = new TLSEventContext.Builder();
            builder3.probing_results(probingResults);
            if (networkContext != null) {
                builder3.network_context(networkContext);
            }
            builder2.context(builder3.build());
            AnomalousTLSDetectionEvent anomalousTLSDetectionEvent = builder2.build();
            MetronEventSender metronEventSender2 = this.eventSender;
            metronEventSender2.send(anomalousTLSDetectionEvent);
        }
        // Remediation carries only identifiers and time, with no threat classes or probe context.
        // The threat GUID is the only link back to the earlier detection.
        if (threatState == MiTMThreatState.CLEARED) {
            AnomalousTLSRemediationEvent.Builder builder4 = new AnomalousTLSRemediationEvent.Builder();
            builder4.device_guid(deviceGuid);
            builder4.event_guid(threatGuid);
            builder4.timestamp(DateUtils.dateToServerIso8601(new Date()));
            AnomalousTLSRemediationEvent anomalousTLSRemediationEvent = builder4.build();
            MetronEventSender metronEventSender3 = this.eventSender;
            metronEventSender3.send(anomalousTLSRemediationEvent);
        }
    }
}
