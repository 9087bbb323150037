/*
 * Publishes the peer group scan outcome for the PROC_MOUNTINFO_SCAN_PEER_GROUP_DETECTION category
 * through the inherited RootDetectionEventHandler methods. A null result clears the category's
 * detections and publishes an empty status with no assessment ID. A non-null result is copied into
 * a ProcMountInfoScanPeerGroup event context and handed to handleFirmwareDetection as a JAILBREAK
 * classification, then published as status. The base handler is wired the same way as in
 * ProcMountScanPublisher, with a new ListenerRegistry per instance.
 */
package com.peltara.rootdetectioncore.internal.procmountinfodetection

import android.content.Context
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent
import com.peltara.bluffdale.messages.security.ProcMountInfoPeerGroupGap
import com.peltara.bluffdale.messages.security.ProcMountInfoScanPeerGroup
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.model.PolicyDeviceConfig
import com.peltara.metronclient.MetronSenderComponent
import com.peltara.policymanager.PolicyManagerComponent
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.ListenerRegistry
import com.peltara.rootdetectioncore.internal.RootDetectionEventHandler
import com.peltara.rootdetectioncore.internal.db.RootDetectionRepository
import com.peltara.threatcore.ThreatDataStoreFactory
import com.peltara.threatcore.ThreatLoader

class ProcMountInfoPublisher(context: Context) : RootDetectionEventHandler(
    RootDetectionRepository.getInstance(context),
    ListenerRegistry(),
    Components.from(MetronSenderComponent::class.java).metronEventSender(),
    Components.from(PolicyManagerComponent::class.java).policyManager(),
    Components.from(PolicyManagerComponent::class.java).policyManagerProvider(),
    ThreatLoader(context),
    ThreatDataStoreFactory(context).threatDataStore,
    UuidUtils(),
    PolicyDeviceConfig(),
) {
    /**
     * Report the result of the scanner execution.
     */
    fun reportScanResult(assessmentId: Long, result: ProcMountInfoScanResult?) {
        val category = RootDetectionStatus.Category.PROC_MOUNTINFO_SCAN_PEER_GROUP_DETECTION
        // ProcMountInfoAnalyzer.scanPeerGroups returns null when there are no IDs, no rules or no
        // matching rule. Passing that here clears the category instead of reporting it.
        if (result == null) {
            clearDetections(category, emptySet())
            publishStatus(null, category, emptyList())
            return
        }

        // A null entries list is sent as an empty gap list, so the event context always carries a
        // list. Each entry is converted to a ProcMountInfoPeerGroupGap with its start and end
        // unchanged.
        val context = AnomalousFirmwareEvent.Context.Builder()
            .proc_mountinfo_scan_peer_group(
                ProcMountInfoScanPeerGroup(
                    (result.entries ?: emptyList()).map {
                        ProcMountInfoPeerGroupGap(it.rangeStart, it.rangeEnd)
                    },
                    result.suspicious,
                    result.path,
                    result.truncated,
                    result.durationMillis,
                )
            )
            .build()
        // handleFirmwareDetection runs first; the status below is published only after it returns.
        handleFirmwareDetection(
            assessmentId,
            category,
            AnomalousFirmwareSignal.PROC_MOUNTINFO_SCAN_PEER_GROUP,
            context,
            AnomalousFirmwareClassification.JAILBREAK
        )

        // The status detail is a one-element list holding result.scanError.
        publishStatus(assessmentId, category, listOf(result.scanError))
    }

}
