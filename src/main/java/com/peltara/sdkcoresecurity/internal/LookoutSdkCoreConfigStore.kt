/*
 * Holds the private SharedPreferences file named by PREF_NAME and exposes it through the
 * preferences property. The factory builds a single instance lazily with double-checked locking.
 * Later calls return that instance and ignore their context.
 */
package com.peltara.sdkcoresecurity.internal

import android.content.Context
import android.content.SharedPreferences

internal class LookoutSdkCoreConfigStore(val preferences: SharedPreferences) {

    companion object LookoutSdkCoreConfigStoreFactory {
        const val PREF_NAME = "lookout_sdk_core_config_prefs"

        /**
         * Volatile lets other threads see a published instance without taking the lock.
         */
        @Volatile
        private var instance: LookoutSdkCoreConfigStore? = null

        fun get(context: Context): LookoutSdkCoreConfigStore {
            instance?.let { return it }
            synchronized(this) {
                // The second check stops two threads that both missed the first check from
                // creating two stores.
                instance?.let { return it }
                val pref: SharedPreferences = context
                    .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                val store = LookoutSdkCoreConfigStore(pref)
                instance = store
                return store
            }
        }
    }
}
