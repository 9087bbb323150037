/*
 * Turns proc-mem-scan results into root-detection events and status updates through the shared
 * RootDetectionEventHandler machinery, which the constructor wires from the context and platform
 * components. A non-null result becomes a firmware event context, goes to handleFirmwareDetection
 * under the JAILBREAK classification, and is then published as a status. A null result instead
 * clears the category's detections and publishes an empty status. Every category and signal comes
 * from DetectionTypeMapper, so only proc-mem-scan types are accepted.
 */
package com.peltara.rootdetectioncore.internal.procmemscandetection

import android.content.Context
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent
import com.peltara.bluffdale.messages.security.ProcMemScanResult
import com.peltara.bluffdale.messages.security.ProcMemScanZygisk
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.model.PolicyDeviceConfig
import com.peltara.metronclient.MetronSenderComponent
import com.peltara.policymanager.PolicyManagerComponent
import com.peltara.rootdetectioncore.internal.ListenerRegistry
import com.peltara.rootdetectioncore.internal.RootDetectionEventHandler
import com.peltara.rootdetectioncore.internal.RootDetectionRule.DetectionType
import com.peltara.rootdetectioncore.internal.db.RootDetectionRepository
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.peltara.threatcore.ThreatDataStoreFactory
import com.peltara.threatcore.ThreatLoader
import app.strings.NativeCore

internal class ProcMemScanDetectionPublisher(context: Context) : RootDetectionEventHandler(
    RootDetectionRepository.getInstance(context),
    ListenerRegistry(),
    Components.from(
        MetronSenderComponent::class.java
    ).metronEventSender(),
    Components.from(PolicyManagerComponent::class.java).policyManager(),
    Components.from(PolicyManagerComponent::class.java).policyManagerProvider(),
    ThreatLoader(context),
    ThreatDataStoreFactory(context).threatDataStore,
    UuidUtils(),
    PolicyDeviceConfig()
) {

    /**
     * Only clears detections for the mapped category, with an empty allowed-ID set; it publishes
     * neither a status nor an event.
     */
    fun publishDetection(detectionType: DetectionType) {
        val allowedThreatIds = emptySet<Long>()
        clearDetections(DetectionTypeMapper.toCategory(detectionType), allowedThreatIds)
    }

    /**
     * assessmentId is read only when procMemScan is non-null; ProcMemScanRunnable passes 0 on
     * every null path.
     */
    fun publishDetection(detectionType: DetectionType, assessmentId: Long, procMemScan: ProcMemScanData?) {
        // If no scan result, clear detections and publish empty status
        if (procMemScan == null) {
            // The clear runs before the empty status is published and uses an empty allowed-ID
            // set, the same as the one-argument overload.
            clearDetections(DetectionTypeMapper.toCategory(detectionType), setOf())
            publishStatus(null, DetectionTypeMapper.toCategory(detectionType), emptyList())

            return
        }

        // Process the scan result and create appropriate detection event
        val context = buildFirmwareContext(detectionType, procMemScan)
        // The event is recorded under the rule's assessment, and the classification is JAILBREAK
        // for every proc-mem-scan type.
        handleFirmwareDetection(
            assessmentId,
            DetectionTypeMapper.toCategory(detectionType),
            DetectionTypeMapper.toSignal(detectionType),
            context,
            AnomalousFirmwareClassification.JAILBREAK
        )

        // Publish status update
        publishStatus(assessmentId, DetectionTypeMapper.toCategory(detectionType), listOf(procMemScan.value))
    }

    companion object {

        /**
         * Used only by the fallback branch of buildFirmwareContext.
         */
        private val logger: Logger = LoggerFactory.getLogger(ProcMemScanDetectionPublisher::class.java)

        /**
         * Sets exactly one context field per type. The three ZYGISK types wrap the value in
         * ProcMemScanZygisk, while KSU, APATCH and OTHER use ProcMemScanResult. For any other type
         * it only logs an error and returns a context with no field set. From publishDetection,
         * such a type is logged here and then throws in DetectionTypeMapper.
         */
        fun buildFirmwareContext(
            detectionType: DetectionType,
            procMemScanData: ProcMemScanData
        ): AnomalousFirmwareEvent.Context {
            val contextBuilder = AnomalousFirmwareEvent.Context.Builder()

            when (detectionType) {
                DetectionType.PROC_MEM_SCAN_ZYGISK -> {
                    contextBuilder.proc_mem_scan_zygisk(ProcMemScanZygisk(procMemScanData.value))
                }
                DetectionType.PROC_MEM_SCAN_ZYGISK_LSPOSED -> {
                    contextBuilder.proc_mem_scan_zygisk_lsposed(ProcMemScanZygisk(procMemScanData.value))
                }
                DetectionType.PROC_MEM_SCAN_ZYGISK_HAD_ERROR -> {
                    contextBuilder.proc_mem_scan_zygisk_had_error(ProcMemScanZygisk(procMemScanData.value))
                }
                DetectionType.PROC_MEM_SCAN_KSU -> {
                    contextBuilder.proc_mem_scan_ksu(ProcMemScanResult(procMemScanData.value))
                }
                DetectionType.PROC_MEM_SCAN_APATCH -> {
                    contextBuilder.proc_mem_scan_apatch(ProcMemScanResult(procMemScanData.value))
                }
                DetectionType.PROC_MEM_SCAN_OTHER -> {
                    contextBuilder.proc_mem_scan_other(ProcMemScanResult(procMemScanData.value))
                }
                else -> logger.error(NativeCore.d(215752135) + detectionType)
            }

            return contextBuilder.build()
        }

    }
}
