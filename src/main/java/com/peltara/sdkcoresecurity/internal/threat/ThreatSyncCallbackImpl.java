/*
 * Buffers threats reported during a threat sync and hands them off in one batch once the sync
 * ends. onNewThreat and onThreatUpdated append a threat to the static pendingThreats list only
 * when it is non-null and ThreatFilter marks it warnable. onThreatSyncComplete then passes a copy
 * of the list to the threat listener held by SdkCoreSecurityStarter and empties the list. A
 * resolved OS threat update also clears root detection's alert response detections, whether or not
 * that threat was warnable.
 */
package com.peltara.sdkcoresecurity.internal.threat;

import com.peltara.commonplatform.Components;
import com.peltara.rootdetectioncore.RootDetectionComponent;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStarter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.filter.ThreatFilter;
import com.peltara.threatcore.model.OsThreatData;
import com.peltara.threatcore.model.ThreatData;
import com.peltara.threatsynccore.ThreatSyncCallback;

import java.util.ArrayList;

/**
 * Callback given to the Threat Sync module. It collects warnable threats and, when a sync completes,
 * passes them to our threat listener.
 */

public final class ThreatSyncCallbackImpl implements ThreatSyncCallback {

    public static final Logger logger = LoggerFactory.getLogger(ThreatSyncCallbackImpl.class);

    public final ThreatFilter threatFilter;
    /**
     * Static, so every instance shares one buffer. No duplicate check is made, so the same threat
     * reported by both callbacks is added twice.
     */
    public static final ArrayList<ThreatData> pendingThreats = new ArrayList<>();

    public ThreatSyncCallbackImpl() {
        this.threatFilter = new ThreatFilter();
    }

    @Override
    public <T extends ThreatData> void onNewThreat(T threat) {
        if ((threat != null) && threatFilter.isWarnableThreat(threat)) {
            pendingThreats.add(threat);
        }
    }

    @Override
    public <T extends ThreatData> void onThreatUpdated(T threat) {
        if (threat != null) {
            if (threatFilter.isWarnableThreat(threat)) {
                pendingThreats.add(threat);
            }
            //If an OS threat is resolved, remove the alert response detections.
            if (threat instanceof OsThreatData && ((OsThreatData) threat).isResolved()) {
                Components.from(RootDetectionComponent.class)
                        .rootDetection()
                        .removeAlertResponseDetections();
            }
        }
    }


    @Override
    public void onThreatSyncComplete() {
        if (pendingThreats.size() > 0) {
            SdkCoreSecurityThreatListener sdkCoreSecurityThreatListener = SdkCoreSecurityStarter.sSdkCoreSecurityThreatListener;
            if (sdkCoreSecurityThreatListener != null) {
                // A copy is passed so that clearing the buffer next does not empty the list the
                // listener received.
                sdkCoreSecurityThreatListener.onThreatStateChange(new ArrayList<>(pendingThreats));
            }
            // Clearing also happens when no listener is set, so threats gathered then are
            // discarded rather than kept for a later sync.
            pendingThreats.clear();
        }
    }
}
