/*
 * Turns a list of extended heuristic rules into the settings of the service-property scan: the
 * known service names, a window of match counts and a name pattern. Each setting starts at its
 * default, and rules read in list order overwrite it.
 */
package com.peltara.rootdetectioncore.internal.servicespropertyscandetection

import com.peltara.security.threatnet.policy.v3.ExtendedHeuristicRules
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ExtendedRulesManager(extendedHeuristicRules: ArrayList<ExtendedHeuristicRules.ExtendedHeuristicRule>) {
    val serviceNames: MutableList<String> = ArrayList()
    var maxMatches: Int = DEFAULT_MAX_MATCHES
    var minMatches: Int = DEFAULT_MIN_MATCHES
    var pattern: String = DEFAULT_PATTERN

    init {
        for (extendedHeuristicRule in extendedHeuristicRules) {
            // Id 1 appends names, so two such rules accumulate, duplicates included. Ids 2 and 3
            // replace the value, so the last such rule wins. Any other id is ignored.
            when (extendedHeuristicRule.currentRuleId) {
                1 -> {
                    if (extendedHeuristicRule.stringData.size > 0) {
                        serviceNames.addAll(extendedHeuristicRule.stringData)
                    } else {
                        serviceNames.addAll(DEFAULT_SERVICE_NAMES)
                    }
                }
                2 -> {
                    // Expects at least two int entries: the first is the lower bound and the
                    // second the upper.
                    minMatches = extendedHeuristicRule.intData[0].toInt()
                    maxMatches = extendedHeuristicRule.intData[1].toInt()
                }
                3 -> {
                    pattern = extendedHeuristicRule.stringData[0]
                }
            }
        }
    }

    companion object {
        val DEFAULT_SERVICE_NAMES: List<String> = arrayOf(
            "bpfloader", "heapprofd",
            "bootanim","bootchecker","powersnd","resetreason", "bugreportm","macloader",
            "mobileTV", "icccserv","dhkprov1x","dhkprov2x","nqnfcinfo","idmap2d",
            "atnserv", "epmlogd","sysinit","daemonsu","timahidlserv"
            ).asList()
        const val DEFAULT_MIN_MATCHES: Int = 2
        const val DEFAULT_MAX_MATCHES: Int = 3
        /**
         * The scan uses matches(), so a whole name must be 7 to 15 ASCII letters or digits. For
         * example, "daemonsu" (8 characters) passes, and a 5-character name fails.
         */
        const val DEFAULT_PATTERN: String = "\\b([a-zA-Z]|\\d){7,15}\\b"

        val LOGGER: Logger = LoggerFactory.getLogger(ExtendedRulesManager::class.java)
    }
}
