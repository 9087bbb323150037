/*
 * Wraps one SharedPrefsSource file and reads or writes a string and a string set under decoded
 * keys. Writes use apply, so they reach disk asynchronously.
 */
package com.peltara.rootdetectioncore.internal.db

import android.content.Context

import com.peltara.androidcommons.util.SharedPrefsSource

import java.util.HashSet

import app.strings.NativeCore

class RootDetectionPrefs(context: Context) {

    val prefs = SharedPrefsSource(context, "RootDetection_perfs_v2")

    fun storeValue(sharedPrefValue: String) {
        prefs.sharedPrefsEditor.putString(NativeCore.decode(848446572), sharedPrefValue).apply()
    }

    fun getStoredValues(): Set<String>? {
        // Returns null when no set has been stored under this key.
        return prefs.sharedPrefs.getStringSet(NativeCore.decode(81585500), null)
    }

    fun storeValues(sharedPrefValues: HashSet<String>) {
        prefs.sharedPrefsEditor.putStringSet(NativeCore.decode(441695043),
            sharedPrefValues).apply()
    }
}
