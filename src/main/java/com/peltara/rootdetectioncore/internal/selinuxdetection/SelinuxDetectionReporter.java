/*
 * Turns SELinux check results into root detection events through the handling inherited from
 * RootDetectionEventHandler, which the constructor wires with a repository, a new listener
 * registry, a metron sender, policy manager objects, threat loading and storage, UUID helpers and
 * a device config. reportNone also goes through reportAssessments, and reportAssessments always
 * calls clearDetections for the SELINUX_DETECTION category first. After that it either stops,
 * publishes one status with no assessment, or raises and publishes each assessment in turn.
 */
package com.peltara.rootdetectioncore.internal.selinuxdetection;

import android.content.Context;

import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.model.PolicyDeviceConfig;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.rootdetectioncore.internal.ListenerRegistry;
import com.peltara.rootdetectioncore.internal.RootDetectionEventHandler;
import com.peltara.rootdetectioncore.internal.db.RootDetectionRepository;
import org.slf4j.Logger;
import com.peltara.threatcore.ThreatDataStoreFactory;
import com.peltara.threatcore.ThreatLoader;

import java.util.Collections;
import java.util.Set;

import app.strings.NativeCore;

public final class SelinuxDetectionReporter extends RootDetectionEventHandler {

    public static final Logger LOG8 =
            org.slf4j.LoggerFactory.getLogger(SelinuxDetectionReporter.class);

    public SelinuxDetectionReporter(Context ctx) {
        super(
                RootDetectionRepository.getInstance(ctx),
                new ListenerRegistry(),
                Components.from(MetronSenderComponent.class).metronEventSender(),
                Components.from(PolicyManagerComponent.class).policyManager(),
                Components.from(PolicyManagerComponent.class).policyManagerProvider(),
                new ThreatLoader(ctx),
                new ThreatDataStoreFactory(ctx).getThreatDataStore(),
                new UuidUtils(),
                new PolicyDeviceConfig());
    }

    /**
     * Passing null makes reportAssessments clear with an empty set and return without publishing
     * any status.
     */
    public final void reportNone() {
        reportAssessments(null);
    }

    /**
     * Synchronized because SelinuxRootDetection calls this from both its task executor thread and
     * its scan executor thread. For example, {7, 9} clears with {7, 9}, then raises a
     * NETLINK_SOCKETS access control violation and publishes a status for 7, then does the same
     * for 9. An empty set clears with the empty set and publishes once with a null assessment.
     */
    public final synchronized void reportAssessments(Set<Long> assessments) {

        LOG8.info(NativeCore.getString(1551229220),
                (assessments == null ? NativeCore.getString(565280112) : assessments.size()));

        // clearDetections never receives null; a null argument is passed on as an empty set.
        Set<Long> mAssessment = (assessments == null) ? Collections.emptySet() : assessments;

        clearDetections(RootDetectionStatus.Category.SELINUX_DETECTION, mAssessment);

        // Null differs from empty: it clears but publishes nothing.
        if (assessments == null) {
            return;
        }

        if (assessments.isEmpty()) {
            publishStatus(null, RootDetectionStatus.Category.SELINUX_DETECTION,
                    Collections.emptyList());
        } else {
            for (long assessment : assessments) {
                handleFirmwareDetection(assessment,
                        RootDetectionStatus.Category.SELINUX_DETECTION,
                        AnomalousFirmwareSignal.NETLINK_SOCKETS,
                        null,
                        AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION);
                publishStatus(assessment, RootDetectionStatus.Category.SELINUX_DETECTION,
                        Collections.emptyList());
            }
        }
    }
}
