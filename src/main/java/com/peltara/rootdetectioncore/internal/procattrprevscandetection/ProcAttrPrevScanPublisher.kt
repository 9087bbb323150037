/*
 * Turns a Zygisk scan outcome into either a recorded firmware detection or a cleared status for
 * the PROC_ATTR_PREV_SCAN_DETECTION category. Its base handler is wired the same way as the PID
 * scan publisher, with the repository, a fresh listener registry, the event sender, policy manager
 * and threat store. publishResult clears detections and publishes an empty status for a null
 * entry. Otherwise it records a JAILBREAK-classified PROC_ATTR_PREV_SCAN_ZYGISK detection whose
 * context carries the process name, then publishes a status listing that name.
 */
package com.peltara.rootdetectioncore.internal.procattrprevscandetection

import android.content.Context
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent
import com.peltara.bluffdale.messages.security.ProcAttrPrevScanZygisk
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.model.PolicyDeviceConfig
import com.peltara.metronclient.MetronSenderComponent
import com.peltara.policymanager.PolicyManagerComponent
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.ListenerRegistry
import com.peltara.rootdetectioncore.internal.RootDetectionEventHandler
import com.peltara.rootdetectioncore.internal.db.RootDetectionRepository
import org.slf4j.LoggerFactory
import com.peltara.threatcore.ThreatDataStoreFactory
import com.peltara.threatcore.ThreatLoader
import app.util3.CommonUtils

class ProcAttrPrevScanPublisher(context: Context) : RootDetectionEventHandler(
        RootDetectionRepository.getInstance(context),
        ListenerRegistry(),
        Components.from(MetronSenderComponent::class.java).metronEventSender(),
        Components.from(PolicyManagerComponent::class.java).policyManager(),
        Components.from(PolicyManagerComponent::class.java).policyManagerProvider(),
        ThreatLoader(context),
        ThreatDataStoreFactory(context).getThreatDataStore(),
        UuidUtils(),
        PolicyDeviceConfig()) {

    /**
     * A null entry means no finding, and the assessment id is then not used; the detector passes 0
     * on every such path.
     */
    fun publishResult(assessmentId: Long, result: ZygiskProcessEntry?) {
        logger.debug("publishResult : {}", result)
        if (result == null) {
            clearDetections(RootDetectionStatus.Category.PROC_ATTR_PREV_SCAN_DETECTION, emptySet<Long>())
            // The null assessment id with an empty list reports the category as currently clear.
            publishStatus(null, RootDetectionStatus.Category.PROC_ATTR_PREV_SCAN_DETECTION, emptyList<String>() as List<String>)
            return
        }
        // The event context holds only the matched line, stored as the process name.
        val context = AnomalousFirmwareEvent.Context.Builder()
                .proc_attr_prev_scan_zygisk(ProcAttrPrevScanZygisk(result.getProcessName()))
                .build()
        // The detection is passed to the base handler before the status is published, keeping the
        // same order as the PID scan publisher.
        handleFirmwareDetection(assessmentId, RootDetectionStatus.Category.PROC_ATTR_PREV_SCAN_DETECTION, AnomalousFirmwareSignal.PROC_ATTR_PREV_SCAN_ZYGISK, context, AnomalousFirmwareClassification.JAILBREAK)
        // The status carries exactly one entry, the full matched line.
        publishStatus(assessmentId, RootDetectionStatus.Category.PROC_ATTR_PREV_SCAN_DETECTION, CommonUtils.singleton(result.getProcessName()))
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ProcAttrPrevScanPublisher::class.java)
    }
}
