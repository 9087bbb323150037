/*
 * Turns scan results into root detection events for one status category, fixed per instance by
 * quickScan. A result with a non-empty audit log clears earlier detections for its assessment id.
 * It then builds an ObriNoScan message inside an AnomalousFirmwareEvent context chosen by root
 * manager type, reports it as a jailbreak firmware detection, and publishes a status carrying the
 * log. Any other input clears the whole category and publishes an empty status. Storage, event
 * sending and listener notification come from the RootDetectionEventHandler base, which is built
 * from components fetched here.
 */
package com.peltara.rootdetectioncore.internal.procauditscandetection

import android.content.Context
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent
import com.peltara.bluffdale.messages.security.ObriNoScan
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

internal class ObriNoScanPublisher(
    context: Context, private val quickScan: Boolean
) : RootDetectionEventHandler(
    RootDetectionRepository.getInstance(context), ListenerRegistry(),
    Components.from(MetronSenderComponent::class.java).metronEventSender(),
    Components.from(PolicyManagerComponent::class.java).policyManager(),
    Components.from(PolicyManagerComponent::class.java).policyManagerProvider(),
    ThreatLoader(context),
    ThreatDataStoreFactory(context).threatDataStore,
    UuidUtils(),
    PolicyDeviceConfig()
) {
    /**
     * Lazy, so the category is resolved once and reused by every publish and clear.
     */
    val categoryProvider = lazy {
        if (quickScan) {
            RootDetectionStatus.Category.QUICK_PROC_AUDIT_SCAN_DETECTION
        } else {
            RootDetectionStatus.Category.PROC_AUDIT_SCAN_DETECTION

        }
    }

    fun publishScanResult(assessmentId: Long, result: ObriNoScanResult?) {
        logger.debug("Received proc audit scan result: has log: ${result?.hasAuditLog()}")
        // A null result or an empty log takes the clearing branch, and the assessment id is not
        // used there; this is why callers pass 0 with null.
        if (result != null && result.hasAuditLog()) {
            val assessmentIds = setOf(assessmentId)

            // Only detections under this assessment id are cleared before the new one is recorded.
            clearDetections(categoryProvider.value, assessmentIds)

            // KSU maps to the KernelSU signal; Magisk and every other type map to the generic proc
            // audit signal.
            val signal = when (result.type) {
                RootManagerType.KSU -> AnomalousFirmwareSignal.PROC_AUDIT_SCAN_KERNEL_SU
                else -> AnomalousFirmwareSignal.PROC_AUDIT_SCAN

            }
            val obriNoScan = ObriNoScan.Builder()
                .audit_log(result.auditLog)
                .magisk_pid(result.magiskPid)
                .audit_log(result.auditLog)
                .logd_pid(result.logdPid)
                .zygote_pid(result.zygotePid)
                .scan_interval(result.scanInterval)
                .min_active_pid(result.minActivePid)
                .max_active_pid(result.maxActivePid)
                .build()

            val builder = AnomalousFirmwareEvent.Context.Builder()

            // The same type test chooses the context field, so the message sits in the field that
            // matches the signal.
            when (result.type) {
                RootManagerType.KSU -> {
                    builder.proc_audit_scan_kernel_su(obriNoScan)
                }
                else -> {
                    builder.proc_audit_scan(obriNoScan)
                }
            }

            val context = builder.build()

            handleFirmwareDetection(
                assessmentId, categoryProvider.value, signal, context,
                AnomalousFirmwareClassification.JAILBREAK
            )

            // The status is published after the firmware detection is handled, with the audit log
            // as its only detail.
            publishStatus(assessmentId, categoryProvider.value, listOf(result.auditLog))
        } else {
            clearDetections(categoryProvider.value, emptySet())
            // A null assessment id and an empty list stand for no detection in this category.
            publishStatus(null, categoryProvider.value, emptyList())
        }
    }

    companion object {
        val logger = LoggerFactory.getLogger(ObriNoScanPublisher::class.java)
    }
}
