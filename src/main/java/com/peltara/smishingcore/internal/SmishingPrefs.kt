/*
 * Wraps one named SharedPreferences file holding smishing state: a debug RCS polling interval, the
 * time of the last processed message and a running count of scanned messages. Every write goes
 * through the editor with apply, which updates the in-memory values at once and saves them to disk
 * in the background.
 */
package com.peltara.smishingcore.internal

import android.content.Context
import com.peltara.androidcommons.util.SharedPrefsSource
import app.strings.NativeCore

class SmishingPrefs(applicationContext: Context) {
    private val prefsSource = SharedPrefsSource(
        applicationContext,
        NativeCore.getString(97158364)
    )

    /**
     * Removes every key in this file, so each getter afterwards returns its default, 0 or 0L.
     */
    fun clearPrefs() {
        prefsSource.sharedPrefsEditor.clear().apply()
    }

    /**
     * Reads 0 when no interval has been stored.
     */
    var debugRcsPollingInterval: Int
        get() = prefsSource.sharedPrefs.getInt(
            NativeCore.getString(930061012),
            0
        )
        set(interval) {
            prefsSource.sharedPrefsEditor
                .putInt(
                    NativeCore.getString(703863994),
                    interval
                ).apply()
        }

    /**
     * Reads 0L until a value is stored; the setter stores its Long argument as given.
     */
    var lastProcessedMessageTime: Long
        get() = prefsSource.sharedPrefs.getLong(
            NativeCore.getString(1390286437),
            0L
        )
        set(id) {
            prefsSource.sharedPrefsEditor
                .putLong(
                    NativeCore.getString(1426114691),
                    id
                ).apply()
        }

    /**
     * Returns 0 before the first increment.
     */
    fun getScannedMessageCount(): Int {
        return prefsSource.sharedPrefs.getInt(
            NativeCore.getString(1360557944),
            0
        )
    }

    /**
     * Increments the count of scanned messages by 1
     */
    fun incrementScannedMessageCount() {
        // The count is read and then written back plus one as separate steps; for example, a
        // stored 4 becomes 5.
        val scannedCount: Int = getScannedMessageCount()
        prefsSource.sharedPrefsEditor
            .putInt(
                NativeCore.getString(1095874126),
                scannedCount + 1
            ).apply()
    }

    companion object
}
