/*
 * Finds an app package by exact name, searching only the first stored ignore-list entry; null if
 * absent.
 */
package com.peltara.threatcore.internal

import com.peltara.threatcore.internal.model.AppPackage

class IgnoreThreatEntryFinder {

    private val prefs = ThreatCorePrefsImpl()

    fun findIgnoreEntry(name: String): AppPackage? =
        prefs.getThreatIgnoreList()
            .firstOrNull()
            ?.appPackages?.firstOrNull { it.name == name }
}
