/*
 * Turns a scan outcome into events for the prop-scan category. It extends
 * RootDetectionEventHandler, wiring in the shared repository, a fresh listener registry and
 * platform components, and adds one entry point, publishResult. A null result clears stored
 * detections and publishes an empty status. A non-null result becomes an anomalous firmware event
 * carrying the service list, followed by a status with the same list.
 */
package com.peltara.rootdetectioncore.internal.servicespropertyscandetection

import android.content.Context
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent
import com.peltara.bluffdale.messages.security.RalveTix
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
 * Publishes Results of Prop Scan
 */
class RalveTixResultPublisher(context: Context) :
    RootDetectionEventHandler(
        RootDetectionRepository.getInstance(context),
        ListenerRegistry(),
        Components.from(
            MetronSenderComponent::class.java
        ).metronEventSender(),
        Components.from(
            PolicyManagerComponent::class.java
        ).policyManager(), Components.from(PolicyManagerComponent::class.java).policyManagerProvider(),
        ThreatLoader(context),
        ThreatDataStoreFactory(context).threatDataStore, UuidUtils(),
        PolicyDeviceConfig()
    ) {



    fun publishResult(assessmentID : Long, result: RalveTixResult? ) {
        // The assessment id is not used on this path, which is why callers can pass 0.
        if(null == result){
            clearDetections(RootDetectionStatus.Category.PROP_SCAN_DETECTION, emptySet())
            publishStatus(null, RootDetectionStatus.Category.PROP_SCAN_DETECTION, listOf())
        } else{
            // The services go into the event context under props_scan, wrapped in RalveTix.
            val firmwareEventContext = AnomalousFirmwareEvent.Context.Builder().props_scan(
                RalveTix(result.services)
            )
            // Recorded under the given assessment id as the props-scan signal with a jailbreak
            // classification.
            handleFirmwareDetection(
                assessmentID,
                RootDetectionStatus.Category.PROP_SCAN_DETECTION,
                AnomalousFirmwareSignal.PROPS_SCAN,
                firmwareEventContext.build(),
                AnomalousFirmwareClassification.JAILBREAK
            )
            // The status is published only after the detection has been handled, using the same id
            // and service list.
            publishStatus(assessmentID, RootDetectionStatus.Category.PROP_SCAN_DETECTION, result.services)
        }
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(
            RalveTixResultPublisher::class.java
        )
    }
}
