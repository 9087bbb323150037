package com.peltara.rootdetectioncore.internal.slashdevscandetection

import android.content.Context
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent
import com.peltara.bluffdale.messages.security.SlashDevScan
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
 * A publisher class for handling Slash Dev Scan detection results.
 *
 * This class extends [RootDetectionEventHandler] and is responsible for:
 * 1. Processing Slash Dev Scan detection results
 * 2. Sending the anomalous firmware event for a detection
 * 3. Publishing Slash Dev Scan status updates
 *
 * @param context Application context used for initializing various components
 */
internal class SlashDevScanDetectionPublisher(context: Context) : RootDetectionEventHandler(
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
  /**
   * Processes and publishes Slash Dev Scan detection events.
   *
   * This method handles both the finding and no-finding scenarios, ensuring proper
   * publication of status updates and of the firmware event to Bluffdale.
   */
  fun publishDetection(assessement: Long, result: SlashDevScanResult?) {
    // On the no-finding path this logs the text "null", because toString is called on the nullable
    // result.
    logger.debug("publishDetection: ${result.toString()}")

    // If no detection, publish status and exit
    if (result == null) {
      // Clear the detection
      val assessmentIds = emptySet<Long>()
      val category = RootDetectionStatus.Category.SLASH_DEV_SCAN_DETECTION
      // An empty set keeps no assessment IDs, so every detection in this category is cleared
      // before the empty status goes out.
      clearDetections(category, assessmentIds)
      // A null assessment with an empty path list is the no-finding status for this category.
      publishStatus(null, category, emptyList())
      return
    }

    // Keep only the current detection
    val currentDetections = setOf<Long>(assessement)
    val category = RootDetectionStatus.Category.SLASH_DEV_SCAN_DETECTION
    // This runs before the firmware event is handled, so assessments from earlier scans do not
    // remain alongside the new one.
    clearDetections(category, currentDetections)

    // Build the event context
    val slashDevScan = SlashDevScan.Builder()
      .root_kit_type(SlashDevScan.RootKitType.MAGISK)
      .dir_path(result.directoryPath)
      .security_context(result.securityContext)
      .build()

    // The Magisk directory path and security context reach the firmware event only through this
    // context.
    val context = AnomalousFirmwareEvent.Context.Builder()
      .slash_dev_scan(slashDevScan)
      .build()

    val cls = AnomalousFirmwareClassification.JAILBREAK

    // Every finding of this kind is sent as JAILBREAK, under the same assessment ID that the
    // status below uses.
    handleFirmwareDetection(assessement, category, AnomalousFirmwareSignal.SLASH_DEV_SCAN, context, cls)

    // Publish to the correct status message type
    publishStatus(
      assessement,
      category,
      listOf(result.directoryPath)
    )
  }

  companion object {
    private val logger = LoggerFactory.getLogger(SlashDevScanDetectionPublisher::class.java)
  }
}
