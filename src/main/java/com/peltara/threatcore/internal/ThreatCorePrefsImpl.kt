/*
 * Keeps threat core settings in a shared preferences file named ThreatCorePrefs. The ignore list
 * is stored as one JSON string written by Gson and read back with a TypeToken for the generic list
 * type.
 */
package com.peltara.threatcore.internal

import com.google.gson.reflect.TypeToken
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.util.SharedPrefsSource
import com.peltara.commonplatform.Components
import com.peltara.threatcore.ThreatCorePrefs
import com.peltara.threatcore.internal.model.IgnoreListEntry
import com.google.gson.Gson
import app.strings.NativeCore

internal class ThreatCorePrefsImpl constructor(
    private val gson: Gson,
    private val prefs: SharedPrefsSource,
) : ThreatCorePrefs {

    /**
     * The default constructor builds a new Gson and opens the prefs file using the context from
     * AndroidCommonsComponent.
     */
    constructor() : this(
        Gson(),
        SharedPrefsSource(
            Components.from(AndroidCommonsComponent::class.java).context(),
            PREF_NAME,
        ),
    )

    companion object {
        private const val PREF_NAME = "ThreatCorePrefs"
    }

    override fun clearPrefs() {
        // Removes every key in this prefs file, not only the ignore list.
        prefs.sharedPrefsEditor.clear().apply()
    }

    override fun clearThreatIgnoreList() {
        prefs.sharedPrefsEditor.remove(NativeCore.d(1118446190)).apply()
    }

    fun setThreatIgnoreList(threatIgnoreList: List<IgnoreListEntry>) {
        val jsonString = gson.toJson(threatIgnoreList)
        prefs.sharedPrefsEditor.putString(NativeCore.d(396769277), jsonString).apply()
    }

    fun getThreatIgnoreList(): List<IgnoreListEntry> {
        val ignoreSettings: String? = prefs.sharedPrefs.getString(NativeCore.d(1744517716), null)
        ignoreSettings?.let {
            // The TypeToken keeps IgnoreListEntry as the element type, which a plain List class
            // would lose to erasure.
            val type = object : TypeToken<List<IgnoreListEntry>>() {}.type
            return gson.fromJson(it, type)
        }

        // When no string is stored, the result is an empty list rather than null.
        return listOf()
    }
}
