/*
 * Turns sockets sampled per assessment into root-detection status updates and firmware-anomaly
 * events. reportSockets first clears earlier TCP_SOCKET detections for the incoming assessment
 * ids. It then stops on a null map, or publishes an empty status on an empty map. Otherwise, for
 * each assessment it raises a SOCKETS signal through handleFirmwareDetection, classified as an
 * access-control violation, and publishes the sockets as strings. reportSockets is synchronized
 * per instance, so one report's clearing and publishing cannot interleave with another's.
 */
package com.peltara.rootdetectioncore.internal.tcpdetection;

import android.content.Context;

import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal;
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent;
import com.peltara.bluffdale.messages.security.InetSocket;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.model.PolicyDeviceConfig;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.rootdetectioncore.internal.ListenerRegistry;
import com.peltara.rootdetectioncore.internal.RootDetectionEventHandler;
import com.peltara.rootdetectioncore.internal.db.RootDetectionRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.ThreatDataStoreFactory;
import com.peltara.threatcore.ThreatLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.strings.NativeCore;

/**
 * Reporter class for TCP socket detection
 */
public final class TcpDetectionReporter extends RootDetectionEventHandler {
    public static final Logger LOG = LoggerFactory.getLogger(TcpDetectionReporter.class);

    /**
     * Builds the inherited handler from the repository singleton, a fresh listener registry,
     * platform components and threat stores, several of which need the Context.
     */
    public TcpDetectionReporter(Context context) {
        super(RootDetectionRepository.getInstance(context),
                new ListenerRegistry(),
                Components.from(MetronSenderComponent.class).metronEventSender(),
                Components.from(PolicyManagerComponent.class).policyManager(),
                Components.from(PolicyManagerComponent.class).policyManagerProvider(),
                new ThreatLoader(context),
                new ThreatDataStoreFactory(context).getThreatDataStore(),
                new UuidUtils(),
                new PolicyDeviceConfig());
    }

    /**
     * Clear out any previous TCP socket detections
     */
    public final void reportEmpty() {
        // Passing null clears earlier TCP socket detections without publishing any status.
        reportSockets(null);
    }

    /**
     * Report on any rogue sockets that we find
     * @param socketSampleMap sockets grouped by assessment id, or null to only clear
     */
    public final synchronized void reportSockets(
            Map<Long, List<InetSocket>> socketSampleMap) {
        // Logs the number of assessments, or a fixed string when the map is null.
        LOG.info(NativeCore.getString(1266822225), (socketSampleMap == null) ? NativeCore.getString(1549909830) :
                        socketSampleMap.size());
        // Ids to clear come from the map keys, and a null map yields an empty set. Example: keys
        // {5, 9} clear TCP_SOCKET detections for those two assessments before new ones are
        // reported.
        final Set<Long> assessmentIds = (socketSampleMap == null) ? Collections.<Long>emptySet() : socketSampleMap.keySet();
        clearDetections(RootDetectionStatus.Category.TCP_SOCKET, assessmentIds);
        // Clearing runs before this return, so the null path still resets earlier detections.
        if (socketSampleMap == null) {
            return;
        }
        if (socketSampleMap.isEmpty()) {
            // A non-null empty map means the scan ran and found nothing, so an empty status with a
            // null assessment id is still published.
            publishStatus(null, RootDetectionStatus.Category.TCP_SOCKET, Collections.<String>emptyList());
            return;
        }

        AnomalousFirmwareEvent.Context context;
        for (Map.Entry<Long, List<InetSocket>> kv : socketSampleMap.entrySet()) {

            // Each assessment's own socket list becomes the inet_socket context of its event.
            context = new AnomalousFirmwareEvent.Context.Builder()
                    .inet_socket(kv.getValue())
                    .build();

            // The event is raised once per assessment, before that assessment's status is
            // published.
            handleFirmwareDetection(kv.getKey(),
                    RootDetectionStatus.Category.TCP_SOCKET,
                    AnomalousFirmwareSignal.SOCKETS,
                    context,
                    AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION);

            List<String> stringSockets = new ArrayList<>();

            // The status carries each socket's toString form, one entry per socket, in list order.
            for (InetSocket socket : kv.getValue()) {
                stringSockets.add(socket.toString());
            }

            // Example: assessment 9 with two sockets publishes a two-string status under id 9.
            publishStatus(kv.getKey(), RootDetectionStatus.Category.TCP_SOCKET, stringSockets);
        }
    }
}
