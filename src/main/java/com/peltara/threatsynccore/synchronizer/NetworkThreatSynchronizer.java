/*
 * Reports network threats that the backend lists as open but that no longer exist locally, sending
 * them as remediation events. It also asks for a fresh probe when a local network threat is
 * cleared and the backend has no record of it. syncThreat maps the backend's numeric
 * classification to an enum and fetches the matching assessment details. It then sends either a
 * MITM probing report or a remediation event. Finally it records the GUID as RESOLVED-synced, so
 * later syncs skip the same threat.
 */
package com.peltara.threatsynccore.synchronizer;

import app.parcel.StringUtils2;

import android.content.Context;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.bluffdale.enums.Response;
import com.peltara.bluffdale.messages.security.ProbingResult;
import com.peltara.change.events.threat.Classification;
import com.peltara.networksecurity.NetworkSecurity;
import com.peltara.networksecurity.NetworkSecurityFactory;
import com.peltara.networksecurity.assessment.NetworkThreatAssessmentDetails;
import com.peltara.networksecurity.assessment.NetworkThreatAssessmentProvider;
import com.peltara.networksecurity.metron.NetworkConnectionStateMetronPublisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.IThreatDataStore;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.ThreatDataStoreFactory;
import com.peltara.threatcore.db.SyncType;
import com.peltara.threatcore.util.ThreatTypeDetector;
import com.peltara.threatsynccore.ThreatSyncCallback;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.strings.NativeCore;

public final class NetworkThreatSynchronizer extends BaseThreatSynchronizer {
    public static final Logger LOG = LoggerFactory.getLogger(NetworkThreatSynchronizer.class);
    /**
     * Both empty lists are passed as the probing results and the anomalous properties in the MITM
     * report, because no local probe produced them.
     */
    public static final List<AnomalousProperties> NO_ANOMALOUS_PROPERTIES = Collections.emptyList();
    public static final List<ProbingResult> NO_PROBING_RESULTS = Collections.emptyList();

    public final NetworkSecurity networkSecurity;
    public final NetworkConnectionStateMetronPublisher metronPublisher;
    public final NetworkThreatAssessmentProvider threatAssessmentProvider;
    /**
     * Holds the RESOLVED sync markers that stop the same backend threat from being reported twice.
     */
    public final IThreatDataStore threatDataStore;

    public NetworkThreatSynchronizer(Context ctx, Set<ThreatSyncCallback> callbacks) {
        super(callbacks);
        metronPublisher = new NetworkConnectionStateMetronPublisher();
        networkSecurity = new NetworkSecurityFactory(ctx).create();
        threatAssessmentProvider = new NetworkThreatAssessmentProvider();
        threatDataStore = new ThreatDataStoreFactory(ctx).getThreatDataStore();
    }

    @Override
    public final boolean handlesData(IThreatData data) {
        String uri = data.getUri();
        // Data with either of the two network-related URI kinds is claimed.
        return ThreatTypeDetector.isNetworkThreat(uri) || ThreatTypeDetector.isDrareNexThreat(uri);
    }

    @Override
    public final boolean handlesThreat(L4eThreat t) {
        return StringUtils2.areEqual(t.getType(), NativeCore.decode(1869924365));
    }

    @Override
    public final void onThreatCleared(IThreatData data, L4eThreat l4eThreat) {
        // The backend still knows this threat, so no extra probe is requested.
        if (l4eThreat != null) {
            return;
        }
        LOG.info(NativeCore.decode(238557254), NativeCore.decode(487056619), data.getThreatGuid());
        // the network threat has been cleared locally, explicitly request a new probing
        networkSecurity.requestProbing(ProbingTrigger.PERIODIC_CHECK);
    }

    /**
     * Local resolution needs no action for network threats.
     */
    @Override
    public final void onThreatResolved(IThreatData data, L4eThreat l4eThreat) {
    }

    @Override
    public final void syncThreat(IThreatData data, L4eThreat l4eThreat) {
        final String TAG = NativeCore.decode(2038793495);
        // We do not care about resolved threats.
        if (!l4eThreat.isOpen()) {
            LOG.info(NativeCore.decode(1080599762), TAG, l4eThreat.getThreatGuid());
            return;
        }
        // Skip threats that are still present in the local state
        if (data != null && StringUtils2.areEqual(data.getThreatGuid(), l4eThreat.getThreatGuid())) {
            LOG.info(NativeCore.decode(1231560101), TAG, l4eThreat.getThreatGuid());
            return;
        }
        // The marker checked here is the one written at the end of this method, after an earlier
        // report was sent.
        if (threatDataStore.isSynced(l4eThreat.getThreatGuid(),  SyncType.RESOLVED)) {
            LOG.info(NativeCore.decode(965504687), TAG, l4eThreat.getThreatGuid());
            return;
        }
        String networkThreatId = l4eThreat.getThreatGuid();
        LOG.info(NativeCore.decode(308844937), TAG, networkThreatId);

        Classification classification;
        Long assessmentId = null;
        Response clientResponse = null;
        Long policyVersion = null;

        // A null enum value, or one that matches none of the three known classifications, is
        // logged and treated as ACTIVE_MITM. For example, a value equal to none of the three
        // getValue() results takes the last branch.
        Integer classificationEnum = l4eThreat.getLesClassificationEnum();
        if (classificationEnum == null) {
            LOG.error(NativeCore.decode(1783498312), TAG);
            classification = Classification.ACTIVE_MITM;
        } else if (Classification.ACTIVE_MITM.getValue() == classificationEnum) {
            classification = Classification.ACTIVE_MITM;
        } else if (Classification.GATEWAY_ADDRESS_CHANGE.getValue() == classificationEnum) {
            classification = Classification.GATEWAY_ADDRESS_CHANGE;
        } else if (Classification.PORT_SCAN.getValue() == classificationEnum) {
            classification = Classification.PORT_SCAN;
        } else {
            LOG.error(NativeCore.decode(1085032172), TAG, classificationEnum);
            classification = Classification.ACTIVE_MITM;
        }

        // Classification is always one of the three values at this point, so exactly one branch
        // fills assessmentId, clientResponse and policyVersion. Each branch reads the provider's
        // details for its own threat kind.
        if (classification == Classification.ACTIVE_MITM) {
            NetworkThreatAssessmentDetails assessmentDetails = threatAssessmentProvider.getMitmAssessmentDetails();
            assessmentId = assessmentDetails.getAssessmentId();
            clientResponse = assessmentDetails.getClientResponse();
            policyVersion = assessmentDetails.getPolicyVersion();
        } else if (classification == Classification.GATEWAY_ADDRESS_CHANGE) {
            NetworkThreatAssessmentDetails assessmentDetails = threatAssessmentProvider.getArpSpoofingAssessmentDetails();
            assessmentId = assessmentDetails.getAssessmentId();
            clientResponse = assessmentDetails.getClientResponse();
            policyVersion = assessmentDetails.getPolicyVersion();
        } else if (classification == Classification.PORT_SCAN) {
            NetworkThreatAssessmentDetails assessmentDetails = threatAssessmentProvider.getPortScanThresholdsAssessmentDetails();
            assessmentId = assessmentDetails.getAssessmentId();
            clientResponse = assessmentDetails.getClientResponse();
            policyVersion = assessmentDetails.getPolicyVersion();
        }

        // MITM threats go through the probing report, with a PERIODIC_CHECK trigger, empty lists,
        // a null argument and a false flag. The other two classifications are sent as remediation
        // events.
        if (classification == Classification.ACTIVE_MITM) {
            metronPublisher.assembleAndSendToMetron(
                    networkThreatId,
                    NO_PROBING_RESULTS,
                    ProbingTrigger.PERIODIC_CHECK,
                    NO_ANOMALOUS_PROPERTIES,
                    null,
                    false, assessmentId, clientResponse, policyVersion);
        } else {
            metronPublisher.assembleAndSendRemediationEvent(
                    networkThreatId, classification, assessmentId, clientResponse, policyVersion);
        }
        // The marker is written only after the send returns. If the send throws, this line is
        // never reached, so the next sync tries to report the threat again.
        threatDataStore.addSyncedThreat(l4eThreat.getThreatGuid(), SyncType.RESOLVED);
    }
}
