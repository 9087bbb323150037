/*
 * Turns mount point scan results into root detection state through RootDetectionEventHandler. The
 * constructor wires the handler to the repository, metrics sender, policy manager, threat store
 * and related services. reportMountPoints first passes the reported ids to clearDetections for the
 * MOUNT_POINT category. Then, for a non-null map, it either publishes an empty status or raises
 * one firmware detection and one status per entry.
 */
package com.peltara.rootdetectioncore.internal.processdetection;

import android.content.Context;

import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal;
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent;
import com.peltara.bluffdale.messages.security.MountPoint;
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

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import app.strings.H_2;

public final class ProcessRootDetection extends RootDetectionEventHandler {

    public static final Logger LOGGER = LoggerFactory.getLogger(ProcessRootDetection.class);

    public ProcessRootDetection(Context context) {
        // Each instance builds its own ListenerRegistry, ThreatLoader and other new objects; the
        // rest come from the component registry.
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

    public final void reportMountPoints(Map<Long, String> mountPoints) {
        // Logs the entry count, or a fixed string in place of a count when the map is null.
        LOGGER.info(H_2.d(1592713787), (mountPoints == null ? H_2.d(1431794449) : mountPoints.size()));

        // Null turns into an empty set, and clearing always happens before anything new is
        // reported.
        Set<Long> idsNotEncountered = mountPoints == null ? Collections.<Long>emptySet() : mountPoints.keySet();
        clearDetections(RootDetectionStatus.Category.MOUNT_POINT, idsNotEncountered);

        if (mountPoints != null) {
            if (mountPoints.isEmpty()) {
                // An empty map publishes a MOUNT_POINT status with a null id and no values; a null
                // map publishes nothing.
                publishStatus(null, RootDetectionStatus.Category.MOUNT_POINT, Collections.<String>emptyList());
            } else {
                // For {7 = "abc"} this raises a JAILBREAK firmware detection for id 7 whose
                // context carries mount point "abc", then publishes status 7 with the single value
                // "abc".
                for (Map.Entry<Long, String> e : mountPoints.entrySet()) {

                    MountPoint mountPoint = new MountPoint(true, e.getValue());
                    AnomalousFirmwareEvent.Context context = new AnomalousFirmwareEvent.Context.Builder()
                            .mount_point(mountPoint)
                            .build();

                    handleFirmwareDetection(
                            e.getKey(),
                            RootDetectionStatus.Category.MOUNT_POINT,
                            AnomalousFirmwareSignal.MOUNT_POINT,
                            context,
                            AnomalousFirmwareClassification.JAILBREAK);

                    publishStatus(e.getKey(), RootDetectionStatus.Category.MOUNT_POINT, Collections.singletonList(e.getValue()));
                }
            }
        }
    }
}
