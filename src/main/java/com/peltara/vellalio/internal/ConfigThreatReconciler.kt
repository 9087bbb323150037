package com.peltara.vellalio.internal

import com.peltara.androidcommons.util.UuidUtils
import com.peltara.change.events.threat.Classification
import com.peltara.deviceconfig.model.PolicyDeviceConfig
import com.peltara.vellalio.VellaLioListener
import org.slf4j.LoggerFactory
import com.peltara.threatcore.IThreatData
import com.peltara.threatcore.IThreatDataStore
import com.peltara.threatcore.PolicyConfigThreatMapper
import com.peltara.threatcore.ThreatLoader
import com.peltara.threatcore.model.ConfigThreatData
import java.util.Date
import app.strings.NativeCore

/**
 * Processes detection events from policy config behaviors.
 * This class is responsible for ensuring that `policyConfig` detection events result in a threat being stored in the
 * [IThreatDataStore].
 */
internal class ConfigThreatReconciler(
        val threatLoader: ThreatLoader,
        private val threatDataStore: IThreatDataStore,
        private val listener: VellaLioListener
) {

    /**
     * ACTIVE adds a threat when none exists for the classification. RESOLVED resolves an existing
     * one.
     */
    enum class DetectionState {
        ACTIVE,
        RESOLVED,
    }

    private val uuidUtils = UuidUtils()

    private val deviceConfig = PolicyDeviceConfig()

    private val logger = LoggerFactory.getLogger(ConfigThreatReconciler::class.java)

    /**
     * Update a config threat entry to active or resolved
     *
     * @param detectionState whether to activate or resolve the config classification
     */
    fun updateThreatState(classification: Classification, detectionState: DetectionState, threats: List<IThreatData>) {
        // Get the existing config issue that matches the given classification, if any
        val existingConfigThreat: ConfigThreatData? = threats.map { it as ConfigThreatData }
                .firstOrNull {
                    classification == it.classification
                }

        when(detectionState) {
            DetectionState.ACTIVE -> {
                // When a threat already exists, nothing is added or notified, so repeated
                // detections do not create duplicates.
                if (existingConfigThreat == null) {
                    // Currently inactive, set as active.
                    if (deviceConfig.getClassificationsToIgnore().contains(classification)) {
                        logger.warn(NativeCore.d(891578433), NativeCore.d(740958469), classification.name)
                        return
                    }
                    val threatData = ConfigThreatData(
                            classification.name,
                            Date(System.currentTimeMillis()),
                            false,
                            null,
                            null,
                            uuidUtils.randomUuid,
                            classification.name,
                            null,
                            PolicyConfigThreatMapper.toL4eThreatActionType(
                                    deviceConfig.getActionType(listOf(classification))
                            ).numberVal,
                            IThreatData.DetectionScope.LOCAL.value,
                            PolicyConfigThreatMapper.toL4eThreatSeverity(
                                    deviceConfig.getSeverity(listOf(classification))
                            )
                    )

                    logger.debug(
                            "Adding config threat. classification: {}, severity: {}, actionType: {}",
                            threatData.getClassification(),
                            threatData.getSeverity(),
                            threatData.getActionType()
                    )
                    // The threat is stored before the listener is notified, so the listener can
                    // find it in the store.
                    threatDataStore.addConfigThreat(threatData)
                    listener.onThreatStateChanged(threatData)
                }
                // Ignore if already active
            }
            // A resolve with no matching threat does nothing.
            DetectionState.RESOLVED -> {
                // If the threat is already resolved, ignore.
                existingConfigThreat?.let {
                    // Resolve the config threat
                    threatDataStore.resolveConfigThreat(it.uri).takeIf { it } ?: return
                    // The listener gets the record reloaded after resolving, not the stale copy
                    // from the list. If the reload returns null, no notification is sent.
                    threatLoader.getThreatDataByUri(it.uri)?.let {
                        listener.onThreatStateChanged(it)
                    }
                }
            }
        }
    }
}
