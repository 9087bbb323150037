/*
 * Gives RootDetectionEventHandler its collaborators, drawn from the Components registry or built
 * from the Context, and adds runScan for the smaps Zygisk category. runScan logs a message, clears
 * that category's detections with an empty set, then publishes a status for it with a null first
 * argument and an empty list.
 */
package com.peltara.rootdetectioncore.internal.procsmapsdetection

import android.content.Context
import com.peltara.androidcommons.util.UuidUtils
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
import app.strings.NativeCore

/**
 * Each construction creates its own ListenerRegistry, ThreatLoader, threat data store, UuidUtils
 * and PolicyDeviceConfig from the given context, so publishers share none of these.
 */
class ProcSmapsScanPublisher(context: Context) : RootDetectionEventHandler(
    RootDetectionRepository.getInstance(context),
    ListenerRegistry(),
    Components.from(MetronSenderComponent::class.java).metronEventSender(),
    Components.from(PolicyManagerComponent::class.java).policyManager(),
    Components.from(PolicyManagerComponent::class.java).policyManagerProvider(),
    ThreatLoader(context),
    ThreatDataStoreFactory(context).threatDataStore,
    UuidUtils(),
    PolicyDeviceConfig()
) {
    companion object {
        private val LOG = LoggerFactory.getLogger(ProcSmapsScanPublisher::class.java)
    }

    fun runScan() {
        LOG.info(NativeCore.lookup(756493175))
        val category = RootDetectionStatus.Category.PROC_SMAPS_RSS_SCAN_ZYGISK_DETECTION
        // The clear runs before publishStatus on the caller's thread; calling runScan again
        // repeats both steps.
        clearDetections(category, emptySet())
        publishStatus(null, category, emptyList())
    }
}
