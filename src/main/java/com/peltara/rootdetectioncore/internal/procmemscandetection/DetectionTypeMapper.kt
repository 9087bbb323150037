/*
 * Translates each of the six proc-mem-scan detection types into the signal enum and the status
 * category that the publisher attaches to its events and status updates, so a new type needs a
 * branch in both mappings.
 */
package com.peltara.rootdetectioncore.internal.procmemscandetection

import com.peltara.bluffdale.enums.AnomalousFirmwareSignal
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.RootDetectionRule.DetectionType
import app.strings.NativeCore

internal object DetectionTypeMapper {

    /**
     * Maps one-to-one onto the signal of the same name; any other DetectionType falls to the else
     * branch and throws IllegalArgumentException with the type appended to the message.
     */
    fun toSignal(detectionType: DetectionType): AnomalousFirmwareSignal {
        return when(detectionType) {
            DetectionType.PROC_MEM_SCAN_ZYGISK -> AnomalousFirmwareSignal.PROC_MEM_SCAN_ZYGISK
            DetectionType.PROC_MEM_SCAN_ZYGISK_LSPOSED -> AnomalousFirmwareSignal.PROC_MEM_SCAN_ZYGISK_LSPOSED
            DetectionType.PROC_MEM_SCAN_ZYGISK_HAD_ERROR -> AnomalousFirmwareSignal.PROC_MEM_SCAN_ZYGISK_HAD_ERROR
            DetectionType.PROC_MEM_SCAN_KSU -> AnomalousFirmwareSignal.PROC_MEM_SCAN_KSU
            DetectionType.PROC_MEM_SCAN_APATCH -> AnomalousFirmwareSignal.PROC_MEM_SCAN_APATCH
            DetectionType.PROC_MEM_SCAN_OTHER -> AnomalousFirmwareSignal.PROC_MEM_SCAN_OTHER
            else -> throw IllegalArgumentException(NativeCore.d(2042660999) + detectionType)
        }
    }

    /**
     * Names do not line up exactly here: PROC_MEM_SCAN_ZYGISK maps to the generic
     * PROC_MEM_SCAN_DETECTION category, and KSU, APATCH and OTHER gain a _DETECTION suffix. Any
     * other type throws.
     */
    fun toCategory(detectionType: DetectionType): RootDetectionStatus.Category {
        return when(detectionType) {
            DetectionType.PROC_MEM_SCAN_ZYGISK -> RootDetectionStatus.Category.PROC_MEM_SCAN_DETECTION
            DetectionType.PROC_MEM_SCAN_ZYGISK_LSPOSED -> RootDetectionStatus.Category.PROC_MEM_SCAN_ZYGISK_LSPOSED
            DetectionType.PROC_MEM_SCAN_ZYGISK_HAD_ERROR -> RootDetectionStatus.Category.PROC_MEM_SCAN_ZYGISK_HAD_ERROR
            DetectionType.PROC_MEM_SCAN_KSU -> RootDetectionStatus.Category.PROC_MEM_SCAN_KSU_DETECTION
            DetectionType.PROC_MEM_SCAN_APATCH -> RootDetectionStatus.Category.PROC_MEM_SCAN_APATCH_DETECTION
            DetectionType.PROC_MEM_SCAN_OTHER -> RootDetectionStatus.Category.PROC_MEM_SCAN_OTHER_DETECTION
            else -> throw IllegalArgumentException(NativeCore.d(2100402163) + detectionType)
        }
    }
}
