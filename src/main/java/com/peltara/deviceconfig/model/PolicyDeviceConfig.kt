/*
 * Reads the stored policy list and answers three questions about a set of Classification values:
 * which single action to take, how severe the result is, and which classifications can be ignored.
 * Every lookup matches entries in config.policyConfigs by the integer value of a Classification,
 * not by the enum itself. getActionType and getSeverity call getPolicyConfig once per
 * classification and then combine the results: actions by the fixed order in resolveActionType,
 * severities by maximum. CLASSIFICATION_VALUES turns stored integers back into known
 * classifications.
 */
package com.peltara.deviceconfig.model

import com.peltara.change.events.threat.Classification
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.model.policyconfig.PolicyActionType
import com.peltara.deviceconfig.model.policyconfig.PolicySeverity
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore
import org.slf4j.LoggerFactory
import app.strings.H_2

class PolicyDeviceConfig : BaseDeviceConfig<PolicyDeviceConfigWrapper> {

    companion object {
        const val KEY = "policy_configs"

        /**
         * Fallback with no entries, so every lookup misses: getActionType gives UNSPECIFIED,
         * getSeverity gives SEVERITY_NONE, and getClassificationsToIgnore returns every known
         * classification.
         */
        val DEFAULT_MODEL = PolicyDeviceConfigWrapper(listOf())

        private val logger = LoggerFactory.getLogger(PolicyDeviceConfigWrapper::class.java)

        /**
         * Keyed by each constant's integer value in declaration order, because this is a
         * LinkedHashMap; if two constants shared a value, the later one would win.
         */
        val CLASSIFICATION_VALUES: Map<Int, Classification> = LinkedHashMap<Int, Classification>().apply {
            for (classification in Classification.values()) {
                put(classification.value, classification)
            }
        }

        /**
         * Matches by equality against PolicyActionType constants, so the order of the list and any
         * duplicates in it don't matter. For [NOTIFY, QUARANTINE], the QUARANTINE check runs first
         * and wins. An empty list falls through every check to the warning and UNSPECIFIED.
         */
        private fun resolveActionType(actionTypeList: ArrayList<Any>): PolicyActionType {

            // pick the highest-priority action type present in the list
            if (actionTypeList.contains(PolicyActionType.QUARANTINE)) {
                return PolicyActionType.QUARANTINE
            }

            if (actionTypeList.contains(PolicyActionType.QUARANTINE_SELECTIVE)) {
                return PolicyActionType.QUARANTINE_SELECTIVE
            }

            if (actionTypeList.contains(PolicyActionType.NOTIFY)) {
                return PolicyActionType.NOTIFY
            }

            if (actionTypeList.contains(PolicyActionType.MONITOR)) {
                return PolicyActionType.MONITOR
            }

            if (actionTypeList.contains(PolicyActionType.CONTENT_BLOCK_AND_ALERT)) {
                return PolicyActionType.CONTENT_BLOCK_AND_ALERT
            }

            if (actionTypeList.contains(PolicyActionType.CONTENT_WARN_AND_ALERT)) {
                return PolicyActionType.CONTENT_WARN_AND_ALERT
            }

            if (actionTypeList.contains(PolicyActionType.CONTENT_BLOCK_NO_ALERT)) {
                return PolicyActionType.CONTENT_BLOCK_NO_ALERT
            }

            if (actionTypeList.contains(PolicyActionType.CLIENT_UNINSTALL_APP)) {
                return PolicyActionType.CLIENT_UNINSTALL_APP
            }

            if (actionTypeList.contains(PolicyActionType.CLIENT_UPGRADE_APP)) {
                return PolicyActionType.CLIENT_UPGRADE_APP
            }

            if (actionTypeList.contains(PolicyActionType.NOTHING)) {
                return PolicyActionType.NOTHING
            }

            logger.warn(H_2.d(121069598) + actionTypeList + H_2.d(1653477168))

            return PolicyActionType.UNSPECIFIED
        }
    }

    constructor(deviceConfigDataStore: DeviceConfigDataStore<PolicyDeviceConfigWrapper>) :
            super(deviceConfigDataStore, KEY, DEFAULT_MODEL)

    constructor() : this(DeviceConfigDataStore(KEY,
                                               PolicyDeviceConfigWrapper::class.java,
                                               Components.from(AndroidComponent::class.java).context()))

    /**
     * Gathers the non-null action type of each configured classification; classifications without
     * an entry are only logged. Example: A set to NOTIFY, B set to MONITOR and C unconfigured
     * gives [NOTIFY, MONITOR], which resolves to NOTIFY.
     */
    fun getActionType(classificationList: List<Classification>): PolicyActionType {
        val actionList = ArrayList<Any>()
        classificationList.forEach { classification ->

            val policyConfig = getPolicyConfig(classification)

            policyConfig?.apply {
                logger.info(
                    H_2.d(1753684130),
                    H_2.d(1631045172), classification.name, classification.value, this.classification,
                    policySeverity?.name,
                    policyActionType?.name
                )
                // add to list of Action Type if not null
                policyActionType?.apply {
                    actionList.add(this)
                }
            } ?: run {
                logger.warn(H_2.d(153912734), H_2.d(1596745810), classification.name)

            }
        }
        return resolveActionType(actionList)
    }

    /**
     * Two sources feed the result: known classifications whose action has the same value as
     * NOTHING, and known classifications with no entry at all. Entries whose integer is not in
     * CLASSIFICATION_VALUES are logged and skipped, and an entry listed twice with NOTHING is
     * added twice.
     */
    fun getClassificationsToIgnore(): List<Classification> {
        val ignoredClassificationsList = mutableListOf<Classification>()

        config.policyConfigs.forEach {

            // check if classification is valid
            val validClassification = CLASSIFICATION_VALUES[it.classification]

            validClassification?.apply {

                // check if policy action type is Nothing
                it.policyActionType?.let { actionType ->
                    if (actionType.value == PolicyActionType.NOTHING.value) {
                        ignoredClassificationsList.add(this)
                    }
                }
            } ?: run {
                logger.error(H_2.d(1295138738) + it.classification)
            }
        }

        // ignore every known classification that has no entry in the policy config
        CLASSIFICATION_VALUES
            .filterNot { config.policyConfigs.map { policyConfig -> policyConfig.classification } .contains(it.key) }
            .forEach { ignoredClassificationsList.add(it.value) }

        return ignoredClassificationsList
    }

    /**
     * Returns the first entry whose integer equals classification.value, or null; any later entry
     * for the same classification is never reached.
     */
    fun getPolicyConfig(classification: Classification): PolicyConfig? {

        logger.info(
            H_2.d(662811277) + classification.name + H_2.d(2122187316) + classification.value + H_2.d(1934843104)
        )
        return config.policyConfigs.find { it.classification == classification.value }
    }

    /**
     * Begins at SEVERITY_NONE and raises it to the largest non-null policySeverity, using
     * PolicySeverity's own ordering. An empty list, or one with no configured entries, returns
     * SEVERITY_NONE.
     */
    fun getSeverity(classificationList: List<Classification>): PolicySeverity {
        var severity = PolicySeverity.SEVERITY_NONE
        classificationList.forEach { classification ->

            val policyConfig = getPolicyConfig(classification)

            policyConfig?.also {
                logger.info(
                    H_2.d(2020212521),
                    H_2.d(788237003), classification.name, classification.value, it.classification,
                    it.policySeverity?.name, it.policyActionType?.name
                )
            } ?: run {
                logger.warn(H_2.d(950388489), H_2.d(1280014581), classification.name)
            }

            // find maximum severity from array of handled classifications
            policyConfig?.policySeverity?.apply {
                if (this > severity) {
                    severity = this
                }
            }
        }
        return severity
    }
}
