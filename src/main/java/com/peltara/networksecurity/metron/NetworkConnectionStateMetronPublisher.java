/*
 * Builds network connection state events and passes them to the event sender taken from the
 * component registry at construction. One path reports a cleared threat for a remediation, keyed
 * by the threat GUID. The other reports a probe outcome with its results, trigger, anomalies and a
 * single MiTM threat state. Both paths add the assessment ID, client response and policy version
 * only when these are non-null, so an absent value leaves the field unset instead of sending null.
 */
package com.peltara.networksecurity.metron;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.MiTMThreatState;
import com.peltara.bluffdale.enums.NetworkThreatState;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.bluffdale.enums.Response;
import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.bluffdale.messages.security.ProbingResult;
import com.peltara.bluffdale.messages.types.ArpThreat;
import com.peltara.bluffdale.messages.types.NetworkConnectionState;
import com.peltara.bluffdale.messages.types.PortScanThreat;
import com.peltara.change.events.threat.Classification;
import com.peltara.commonplatform.Components;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.networksecurity.NetworkSecurityStatus;

import java.util.Collections;
import java.util.List;

import app.strings.NativeCore;

public class NetworkConnectionStateMetronPublisher {

    public final MetronEventSender metronEventSender;

    /**
     * The sender is resolved once here, so the component must be registered before this class is
     * constructed.
     */
    public NetworkConnectionStateMetronPublisher() {
        MetronSenderComponent metronComponent = Components.from(MetronSenderComponent.class);
        metronEventSender = metronComponent.metronEventSender();
    }

    public void assembleAndSendRemediationEvent(String TAID,
                                                Classification threatType,
                                                Long assessmentID,
                                                Response response,
                                                Long clientPolicyVersion) {
        // Remediation events carry no probe, so the trigger is always the unknown value.
        NetworkConnectionState.Builder builder = new NetworkConnectionState.Builder()
                .threat_guid(TAID)
                .trigger(ProbingTrigger.PROBING_TRIGGER_UNKNOWN);

        // Only port scan and gateway address change can be cleared here, and each gets a
        // CLEARED_THREAT entry with an empty list. Active MiTM and every other classification
        // throw a RuntimeException before anything is sent.
        switch(threatType) {
            case ACTIVE_MITM:
                throw new RuntimeException(NativeCore.d(1005479375));
            case PORT_SCAN:
                builder.threat_port_scan(new PortScanThreat(NetworkThreatState.CLEARED_THREAT, Collections.EMPTY_LIST));
                break;
            case GATEWAY_ADDRESS_CHANGE:
                builder.threat_arp(new ArpThreat(NetworkThreatState.CLEARED_THREAT, Collections.EMPTY_LIST));
                break;
            default:
                throw new RuntimeException(NativeCore.d(300260686));
        }

        if (assessmentID != null) {
            builder.assessment_id(assessmentID);
        }

        if (response != null) {
            builder.client_response(response);
        }

        if (clientPolicyVersion != null) {
            builder.client_policy_version(clientPolicyVersion);
        }

        NetworkConnectionState remediationEvent = builder.build();

        metronEventSender.send(remediationEvent);
    }

    /**
     * Unpacks the status into the full overload; a null status throws before any event is built.
     */
    public void assembleAndSendToMetron(String TAID,
                                        NetworkSecurityStatus networkSecurityStatus,
                                        boolean activeMiTMDetected,
                                        Long assessmentID,
                                        Response response,
                                        Long clientPolicyVersion) {
        assembleAndSendToMetron(TAID,
                networkSecurityStatus.getProbingResults(),
                networkSecurityStatus.getProbingTrigger(),
                networkSecurityStatus.getAnomalousProperties(),
                networkSecurityStatus.getNetworkContext(),
                activeMiTMDetected,
                assessmentID,
                response,
                clientPolicyVersion
                );
    }

    public void assembleAndSendToMetron(String TAID,
                                        List<ProbingResult> probingResults,
                                        ProbingTrigger probingTrigger,
                                        List<AnomalousProperties> anomalousPropertiesList,
                                        NetworkContext networkContext,
                                        boolean activeMiTMDetected,
                                        Long assessmentID,
                                        Response response,
                                        Long clientPolicyVersion) {

        // A null trigger is sent as PROBING_TRIGGER_UNKNOWN. The threat state is a one-element
        // list: true gives ACTIVE and false gives CLEARED.
        NetworkConnectionState.Builder builder = new NetworkConnectionState.Builder()
                .probing_results(probingResults)
                .trigger(probingTrigger == null ? ProbingTrigger.PROBING_TRIGGER_UNKNOWN : probingTrigger)
                .anomalous_properties(anomalousPropertiesList)
                .threat_state(Collections.singletonList(activeMiTMDetected? MiTMThreatState.ACTIVE : MiTMThreatState.CLEARED))
                .threat_guid(TAID);

        // The network context is optional, while the results and the anomaly list are passed to
        // the builder as given.
        if (networkContext!=null) {
            builder.network_context(networkContext);
        }

        if (assessmentID != null)  {
            builder.assessment_id(assessmentID);
        }

        if (response != null) {
            builder.client_response(response);
        }

        if (clientPolicyVersion != null) {
            builder.client_policy_version(clientPolicyVersion);
        }
        // Each call sends one event, built after all the optional fields have been set.
        metronEventSender.send(builder.build());
    }
}
