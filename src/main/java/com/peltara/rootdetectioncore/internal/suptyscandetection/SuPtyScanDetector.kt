/*
 * Turns a su /dev/pts/ scan result into root-detection state for the SU_PTY_SCAN_DETECTION
 * category. The detector builds every collaborator of RootDetectionEventHandler itself, pulling
 * the shared sender and policy services from the component graph. reportSuPtyScan is its one entry
 * point. A null result clears the category and publishes an empty status. A non-null result is
 * recorded as a jailbreak-classified firmware detection and then published with its suffix.
 */
package com.peltara.rootdetectioncore.internal.suptyscandetection

import android.content.Context
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent
import com.peltara.bluffdale.messages.security.SuPtyScan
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

/**
 * Each instance is given a fresh ListenerRegistry, ThreatLoader and data store factory rather than
 * shared ones, while the sender and policy manager come from the component graph.
 */
class SuPtyScanDetector(context: Context) : RootDetectionEventHandler(
    RootDetectionRepository.getInstance(context),
    ListenerRegistry(),
    Components.from(MetronSenderComponent::class.java).metronEventSender(),
    Components.from(PolicyManagerComponent::class.java).policyManager(),
    Components.from(PolicyManagerComponent::class.java).policyManagerProvider(),
    ThreatLoader(context),
    ThreatDataStoreFactory(context).getThreatDataStore(),
    UuidUtils(),
    PolicyDeviceConfig()
) {

    fun reportSuPtyScan(scanTime: Long, result: SuPtyScanResult?) {
        logger.debug("New su /dev/pts/ scan result: {}", result)
        // The null branch passes an empty set, a null time and an empty list, whereas a non-null
        // result always carries scanTime.
        if (result == null) {
            clearDetections(RootDetectionStatus.Category.SU_PTY_SCAN_DETECTION, setOf())
            publishStatus(null, RootDetectionStatus.Category.SU_PTY_SCAN_DETECTION, emptyList())
        } else {
            // The result's prefix and suffix travel to the firmware event only through this
            // SuPtyScan context.
            val context  = AnomalousFirmwareEvent.Context.Builder()
                .su_pty_scan(SuPtyScan(result.prefix, result.suffix))
                .build();

            handleFirmwareDetection(
                scanTime,
                RootDetectionStatus.Category.SU_PTY_SCAN_DETECTION,
                AnomalousFirmwareSignal.SU_PTY_SCAN,
                context,
                AnomalousFirmwareClassification.JAILBREAK
            )
            // Publishing comes after handleFirmwareDetection has returned; a result with suffix s
            // is published as the one-item list [s].
            publishStatus(scanTime, RootDetectionStatus.Category.SU_PTY_SCAN_DETECTION,
                listOf(result.suffix))
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(SuPtyScanDetector::class.java)
    }
}
