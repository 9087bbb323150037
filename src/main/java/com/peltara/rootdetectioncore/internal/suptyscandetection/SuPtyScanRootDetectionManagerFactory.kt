package com.peltara.rootdetectioncore.internal.suptyscandetection

import android.content.Context
import com.peltara.acron.scheduler.AcronComponent
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskExecutorFactory
import com.peltara.acron.scheduler.TaskSchedulerAccessor
import com.peltara.androidcommons.util.NamedThreadFactory
import com.peltara.commonplatform.Components
import java.util.concurrent.Executors

/**
 * [TaskExecutorFactory] implementation which is used to build
 * an executor that schedules and executes [SuPtyScanTaskExecutor]
 * via Acron's [TaskSchedulerAccessor]
 *
 * @property context the application context used to build the scan manager
 */
class SuPtyScanRootDetectionManagerFactory(
    private val context: Context
): TaskExecutorFactory {
  /**
   * The context Acron passes in is not used. The executor is built from the context given to the
   * constructor.
   */
  override fun createTaskExecutor(context: Context): TaskExecutor {
    return buildExecutor()
  }

  internal fun buildExecutor(): SuPtyScanTaskExecutor
  {
    // Each call creates a new provider and a new scheduled executor. The manager, however, comes
    // from the provider's process-wide instance.
    val manager = SuPtyScanManagerProvider(context).getManager()
    val scheduler = Components.from(AcronComponent::class.java).taskSchedulerAccessor()
    val executor = SuPtyScanTaskExecutor(manager, scheduler, Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("SuPtyScanManager")))
    return executor
  }
}
