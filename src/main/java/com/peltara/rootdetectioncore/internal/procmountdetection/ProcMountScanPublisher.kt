/*
 * Turns the outcome of the KernelSU proc mount scan into detection and status updates for the
 * PROC_MOUNT_SCAN_KERNEL_SU category, using methods inherited from RootDetectionEventHandler. A
 * null result clears the category's detections and publishes a status with no assessment ID and no
 * details. A non-null result becomes an anomalous-firmware event whose context carries the scan
 * output. That event goes to handleFirmwareDetection as a JAILBREAK classification and is then
 * published as status with the scan output as its only detail.
 */
package com.peltara.rootdetectioncore.internal.procmountdetection

import android.content.Context
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent
import com.peltara.bluffdale.messages.security.MountPoint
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

/**
 * Each instance builds its own base handler from the repository returned by
 * RootDetectionRepository.getInstance, a new ListenerRegistry, and services looked up through
 * Components.
 */
internal class ProcMountScanPublisher(context: Context) : RootDetectionEventHandler(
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
     * Report the result of the KernelSU proc mount scan; a null result clears the detection.
     */
    fun reportScanResult(assessmentId: Long, result: ProcMountScanResult?) {
        if (result == null) {
            val category = RootDetectionStatus.Category.PROC_MOUNT_SCAN_KERNEL_SU
            clearDetections(category, emptySet())
            // Status is published even on the clearing path, with a null assessment ID and an
            // empty detail list.
            publishStatus(null, category, emptyList())
            return
        }

        // The event context holds a single MountPoint, built from the constant false and the raw
        // scan output.
        val context = AnomalousFirmwareEvent.Context.Builder()
            .proc_mount_scan_kernel_su(
                MountPoint(
                    false,
                    result.scanOutput
                )
            )
            .build()

        val category = RootDetectionStatus.Category.PROC_MOUNT_SCAN_KERNEL_SU

        handleFirmwareDetection(
            assessmentId,
            category,
            AnomalousFirmwareSignal.PROC_MOUNT_SCAN_KERNEL_SU,
            context,
            AnomalousFirmwareClassification.JAILBREAK
        )

        // Status goes out only after handleFirmwareDetection returns, and carries the scan output
        // as its sole detail.
        publishStatus(assessmentId, category, listOf(result.scanOutput))
    }
}
