package com.peltara.manifestmanagercore

import android.content.Context
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskExecutorFactory
import com.peltara.manifestmanagercore.internal.ManifestSchedulerImpl

/**
 * Builds the [ManifestScheduler]: for the host's component through [create], and for the task
 * scheduler, which names this class in the manifest tasks, through [createTaskExecutor].
 */
class ManifestSchedulerFactory : TaskExecutorFactory {

    fun create(context: Context): ManifestScheduler = ManifestSchedulerImpl(context)

    override fun createTaskExecutor(androidCtx: Context): TaskExecutor = ManifestSchedulerImpl(androidCtx)
}
