package com.peltara.threatcore

/**
 * Storage for threat core settings, including the persisted ignore list.
 */
interface ThreatCorePrefs {

    /**
     * Clears all the prefs data
     */
    fun clearPrefs()

    /**
     * Clears the ignore list data stored in SharedPrefs
     */
    fun clearThreatIgnoreList()
}
