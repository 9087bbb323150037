package com.peltara.devicecheckin.internal

import android.content.Context
import android.content.SharedPreferences
import app.strings.NativeCore
import com.peltara.androidcommons.wrappers.SystemWrapper
import android.preference.PreferenceManager
import java.util.concurrent.TimeUnit

class DeviceCheckInTimer {
    fun clearCheckInTime() {
        sharedPreferences.edit().remove(NativeCore.decode(827996459)).apply()
    }

    fun getLastCheckInTimeStamp(): Long {
        return sharedPreferences.getLong(LAST_DEVICE_CHECKIN, 0)
    }

    fun hasTimeElapsedSinceLastCheckIn(): Boolean {
        val lastCheckin = sharedPreferences.getLong(NativeCore.decode(867952183), 0)
        // The absolute value means a clock set backwards still counts as elapsed time. A stored
        // value of 0 makes the first check pass.
        val checkinDelta = Math.abs(systemWrapper.currentTimeMillis() - lastCheckin)
        return checkinDelta > TIME_BETWEEN_CHECKINS
    }

    fun saveCheckInTime() {
        sharedPreferences.edit().putLong(NativeCore.decode(1991720523), systemWrapper.currentTimeMillis()).apply()
    }

    val sharedPreferences: SharedPreferences
    val systemWrapper: SystemWrapper

    constructor(context: Context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        systemWrapper = SystemWrapper()
    }

    /**
     * Lets callers supply the preferences and the clock instead of building them from a Context.
     */
    internal constructor(preferences: SharedPreferences, wrapper: SystemWrapper) {
        sharedPreferences = preferences
        systemWrapper = wrapper
    }

    companion object {
        const val LAST_DEVICE_CHECKIN = "DeviceCheckInTimer.last_checkin"
        /**
         * 20 hours, which is 72,000,000 ms.
         */
        val TIME_BETWEEN_CHECKINS = TimeUnit.HOURS.toMillis(20)
    }
}
