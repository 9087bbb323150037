/*
 * Builds a WorkManager Configuration and initializes WorkManager with it. The minimum log level is
 * set to DEBUG only when buildConfigWrapper reports a debug build.
 */
package com.peltara.workmanagercore

import android.content.Context
import android.content.SharedPreferences

import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl

import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonplatform.BuildConfigWrapper

open class WorkManagerInitializer(wrapper: SystemWrapper, preferences: SharedPreferences, val buildConfigWrapper: BuildConfigWrapper) {

    open fun init(context: Context) {
        val builder = Configuration.Builder()
        if(buildConfigWrapper.isDebug()){
            builder.setMinimumLoggingLevel(android.util.Log.DEBUG)
        }
        val config = builder.build()
        // Passes the application context, so WorkManager is bound to the app-wide context rather
        // than whatever context the caller supplied.
        WorkManagerImpl.initialize(context.applicationContext, config)
    }
}
