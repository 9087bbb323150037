/*
 * Carries an ExtendedRulesManager to the scan and provides the logger the runnable uses for
 * boot-read errors.
 */
package com.peltara.rootdetectioncore.internal.servicespropertyscandetection

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class RalveTixHelper(
    val extendedRulesManager: ExtendedRulesManager
) {
    companion object {
        val LOGGER: Logger = LoggerFactory.getLogger(RalveTixHelper::class.java)
    }
}
