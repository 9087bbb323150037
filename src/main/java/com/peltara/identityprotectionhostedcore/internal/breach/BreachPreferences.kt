/*
 * Keeps the last fetch times for the breach list and for breach details as longs in a private
 * SharedPreferences file.
 */
package com.peltara.identityprotectionhostedcore.internal.breach

import android.content.Context
import android.content.SharedPreferences
import app.strings.NativeCore

/**
 * Stores timestamps related to when breach data was last synced.
 */
internal class BreachPreferences(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(NativeCore.decode(1686475847), Context.MODE_PRIVATE)

    fun setLastFetchTime(time: Long) {
        // apply() updates memory at once and writes to disk in the background, without reporting
        // failure.
        preferences.edit().putLong(NativeCore.decode(32358218), time).apply()
    }

    fun setLastDetailFetchTime(time: Long) {
        preferences.edit().putLong(NativeCore.decode(76296645), time).apply()
    }
}
