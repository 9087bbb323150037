/*
 * Turns a PID scan outcome into either a recorded firmware detection or a cleared status for the
 * PID_SCAN_DETECTION category. Each instance builds its base handler with the context's
 * repository, a fresh listener registry, and the event sender, policy manager and threat store
 * fetched at construction. publishResult either clears detections and publishes an empty status,
 * or builds an AnomalousFirmwareEvent context with the prefix and suffix, records a
 * JAILBREAK-classified PROC_PID_SCAN detection, and then publishes a status naming the suffix.
 */
package com.peltara.rootdetectioncore.internal.pidscandetection

import android.content.Context
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent
import com.peltara.bluffdale.messages.security.ProcMiteZa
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

class MiteZaMagiskPublisher(context: Context) : RootDetectionEventHandler(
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
     * A null result is the clear signal and the assessment id is not used on that path; the
     * detector passes 0 there.
     */
    fun publishResult(assessmentId: Long, result: MiteZaResult?) {
        logger.debug("publishResult : {}", result)
        if (result == null) {
            clearDetections(RootDetectionStatus.Category.PID_SCAN_DETECTION, emptySet<Long>())
            // The null assessment id and empty list mark the category as having no current
            // finding.
            publishStatus(null, RootDetectionStatus.Category.PID_SCAN_DETECTION, emptyList<String>() as List<String>)
            return
        }
        // The event context carries both parts of the result, while the status below carries only
        // the suffix.
        val context = AnomalousFirmwareEvent.Context.Builder()
                .proc_pid_scan(ProcMiteZa(result.getPrefix(), result.getSuffix()))
                .build()
        // The detection is handed to the base handler before publishStatus runs, so the two calls
        // for one result always happen in this order.
        handleFirmwareDetection(assessmentId, RootDetectionStatus.Category.PID_SCAN_DETECTION, AnomalousFirmwareSignal.PROC_PID_SCAN, context, AnomalousFirmwareClassification.JAILBREAK)
        // The status lists exactly one entry, the suffix, wrapped as a one-element list.
        publishStatus(assessmentId, RootDetectionStatus.Category.PID_SCAN_DETECTION, result.getSuffix().let { CommonUtils.singleton(it) })
    }

    companion object {
        private val logger = LoggerFactory.getLogger(MiteZaMagiskPublisher::class.java)
    }
}
