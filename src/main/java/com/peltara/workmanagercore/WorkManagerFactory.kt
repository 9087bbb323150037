package com.peltara.workmanagercore

import android.content.Context
import androidx.work.WorkManager

/**
 * Gives the process's WorkManager, once WorkManagerInitializer has initialized it.
 */
class WorkManagerFactory(val context: Context) {

    fun get(): WorkManager = WorkManager.getInstance(context)
}
