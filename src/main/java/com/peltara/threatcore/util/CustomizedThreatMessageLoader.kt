/*
 * Attaches configured warning text to threat records. For each threat, loadThreatDetails gets one
 * Classification from getFirstWarnableClassification, which casts the threat to the class its
 * category implies and passes its classifications to ThreatFilter. That Classification's name is
 * looked up in the device config, and a found title and body are written onto the threat itself.
 */
package com.peltara.threatcore.util

import com.peltara.change.events.threat.Classification
import com.peltara.deviceconfig.model.CustomThreatMessageDeviceConfig
import com.peltara.threatcore.IThreatData
import com.peltara.threatcore.filter.ThreatFilter
import com.peltara.threatcore.model.BlacklistedAppThreatData
import com.peltara.threatcore.model.ConfigThreatData
import com.peltara.threatcore.model.NetworkMonitorThreatData
import com.peltara.threatcore.model.NetworkThreatData
import com.peltara.threatcore.model.OpenThreatData
import com.peltara.threatcore.model.OsThreatData
import com.peltara.threatcore.model.ResolvedThreatData
import com.peltara.threatcore.model.SideloadedAppThreatData
import com.peltara.threatcore.model.ThreatData
import com.peltara.threatcore.model.WebContentThreatData

/**
 * Both collaborators default to fresh instances, so callers may pass their own filter or config
 * instead.
 */
class CustomizedThreatMessageLoader(
    private val threatFilter: ThreatFilter = ThreatFilter(),
    private val customizedThreatMessageDeviceConfig: CustomThreatMessageDeviceConfig = CustomThreatMessageDeviceConfig()
) {

    fun getFirstWarnableClassification(threatData: IThreatData): Classification {
        // The when is an expression with no else, so every DBThreatCategory value needs a branch
        // and a new category will not compile until one is added.
        return when (threatData.threatCategory) {
            IThreatData.DBThreatCategory.OPEN_SECURITY_DB -> {
                // Each cast assumes the category matches the runtime class; a mismatch throws
                // ClassCastException.
                val openThreatData = threatData as OpenThreatData
                threatFilter.getFirstWarnableClassification(openThreatData.resourceData)
            }
            IThreatData.DBThreatCategory.RESOLVED_SECURITY_DB -> {
                val resolvedThreatData = threatData as ResolvedThreatData
                threatFilter.getFirstWarnableClassification(resolvedThreatData.resolvedThreat.resourceData)
            }
            IThreatData.DBThreatCategory.BLACKLISTED_APP -> {
                val blacklisted = threatData as BlacklistedAppThreatData
                // Types holding a single classification are wrapped in listOf so the same
                // list-taking filter call serves them.
                threatFilter.getFirstWarnableClassification(listOf(blacklisted.classification))
            }
            IThreatData.DBThreatCategory.CONFIG -> {
                val configThreatData = threatData as ConfigThreatData
                threatFilter.getFirstWarnableClassification(listOf(configThreatData.classification))
            }
            IThreatData.DBThreatCategory.NETWORK -> {
                val networkThreatData = threatData as NetworkThreatData
                threatFilter.getFirstWarnableClassification(networkThreatData.classifications)
            }
            IThreatData.DBThreatCategory.NETWORK_MONITOR -> {
                val networkMonitorThreatData = threatData as NetworkMonitorThreatData
                threatFilter.getFirstWarnableClassification(networkMonitorThreatData.classifications)
            }
            IThreatData.DBThreatCategory.OS -> {
                val osThreatData = threatData as OsThreatData
                threatFilter.getFirstWarnableClassification(listOf(osThreatData.classification))
            }
            IThreatData.DBThreatCategory.SIDELOADED_APP -> {
                val sideloaded = threatData as SideloadedAppThreatData
                threatFilter.getFirstWarnableClassification(listOf(sideloaded.classification))
            }
            IThreatData.DBThreatCategory.WEB_CONTENT -> {
                val data = threatData as WebContentThreatData
                // The classification comes from the reason mapping in WebContentThreatData, so
                // reasons outside the four mapped ones reach the filter as UNKNOWN.
                threatFilter.getFirstWarnableClassification(listOf(data.classification))
            }
        }
    }

    fun loadThreatDetails(
        securityAnalyzedDetails: List<IThreatData>,
    ) {
        // Threats are updated in place and nothing is returned; an empty list does nothing.
        securityAnalyzedDetails.forEach { threatData ->
            val firstWarnableClassification = getFirstWarnableClassification(threatData)
            // Lookup is by the Classification's enum name, for example PHISHING_CONTENT.
            val customizedMessageDetail =
                customizedThreatMessageDeviceConfig.getClassificationMessage(firstWarnableClassification.name)
            // Every item must also be a ThreatData, since the message fields live there.
            val data = threatData as ThreatData
            // Without a configured message the threat keeps whatever title and body it already
            // had.
            if (customizedMessageDetail != null) {

                data.customizedMessageTitle =  customizedMessageDetail.title
                data.customizedMessageBody = customizedMessageDetail.body
            }
        }
    }
}
