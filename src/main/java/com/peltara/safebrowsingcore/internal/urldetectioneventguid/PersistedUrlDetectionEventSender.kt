/*
 * Runs as a scheduled task that sends persisted URL detection events. When the scheduler calls
 * onRunTask and more than 42,300,000 ms have passed since the stored last run time, it launches
 * sendPendingEvents on the IO dispatcher and then records the new run time in default shared
 * preferences. sendPendingEvents reads every event from the store, reports the eligible ones after
 * warming up the categorizer, and deletes the expired ones in a single batch. The scheduler's
 * factory and other callers share one instance through InstanceHolder, and with it the same
 * coroutine scope and preferences.
 */
package com.peltara.safebrowsingcore.internal.urldetectioneventguid

import android.content.Context
import android.content.SharedPreferences
import com.peltara.acron.scheduler.AcronComponent
import com.peltara.acron.scheduler.ExecutionParams
import com.peltara.acron.scheduler.ExecutionResult
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskExecutorFactory
import com.peltara.acron.scheduler.TaskSchedulerAccessor
import com.peltara.acron.scheduler.internal.TaskInfoBuildWrapper
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.androidcommons.util.DateUtils
import com.peltara.androidcommons.util.ThreadUtils
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.internal.UrlCategorizer
import com.peltara.safebrowsingcore.internal.UrlDetectionReporter
import com.peltara.safebrowsingcore.SafeBrowsingComponent
import com.peltara.safebrowsingcore.SafeBrowsingHolders
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.strings.NativeCore

class PersistedUrlDetectionEventSender : TaskExecutor {

    private val reporter = UrlDetectionReporter()
    private val store: SafeBrowsingComponent = SafeBrowsingHolders.holder.getInstance()

    /**
     * warmUp is called on this before each report is sent.
     */
    private val throttle: UrlCategorizer = UrlCategorizer.getInstance()

    private val systemWrapper: SystemWrapper =
        Components.from(AndroidCommonsComponent::class.java).systemWrapper()

    private val taskSchedulerAccessor: TaskSchedulerAccessor =
        Components.from(AcronComponent::class.java).taskSchedulerAccessor()

    private val taskInfoBuildWrapper: TaskInfoBuildWrapper = TaskInfoBuildWrapper()

    /**
     * The store reads, the reporting and the preference write run on the IO pool instead of the
     * scheduler's calling thread.
     */
    private val coroutineContext: CoroutineDispatcher = Dispatchers.IO

    /**
     * Created on the first due run and reused after that; it is replaced only while scopeStale is
     * true.
     */
    private var scope: CoroutineScope? = null
    private var scopeStale: Boolean = false

    private val preferences: SharedPreferences

    private val threadUtils = ThreadUtils()
    private val logger: Logger = LoggerFactory.getLogger(PersistedUrlDetectionEventSender::class.java)

    init {
        val application: Context = Components.from(AndroidComponent::class.java).context()
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(application)
        Components.from(AndroidCommonsComponent::class.java).buildConfigWrapper()
    }

    /**
     * Reports the stored events that carry a categorized URL and more than one retry,
     * then deletes the events the store marks as done.
     */
    fun sendPendingEvents(shouldWarmup: Boolean) {
        val pendingUrlDetectionEventList = store.getAll()
        val removeList: MutableList<UrlDetectionEvent> = ArrayList()
        for (event in pendingUrlDetectionEventList) {
            val categorizedUrl = event.categorizedUrl
            // For example, an event with a categorized URL and retryCount 2 qualifies, while one
            // with retryCount 1 or a null URL is never reported.
            val shouldWarnUser = categorizedUrl != null && event.retryCount > 1
            val insertCompleted = store.isExpired(event)
            // A qualifying event is reported once it is expired, or earlier if the caller asks for
            // a warm-up; a qualifying event that is not expired, with shouldWarmup false, stays
            // stored and is not reported.
            if (shouldWarnUser && (insertCompleted || shouldWarmup)) {
                throttle.warmUp()
                reporter.reportDetection(categorizedUrl,
                    categorizedUrl?.userAgent,
                    event.retryCount)
            }
            // Expired events are removed whether or not they were reported, so an expired event
            // with retryCount 1 is dropped without being reported.
            if (insertCompleted) {
                removeList.add(event)
            }
        }
        // The store is called only when there is something to delete, and it receives its own copy
        // of the list.
        if (removeList.size > 0) {
            store.deleteRecords(ArrayList(removeList))
        }
    }

    override fun onRunTask(executionParams: ExecutionParams): ExecutionResult {
        if (isSyncDue()) {
            if (scope == null || scopeStale) {
                scope = CoroutineScope(coroutineContext)
            }
            // The work runs asynchronously, so RESULT_SUCCESS is returned before any event has
            // been sent.
            scope!!.launch {
                sendPendingEvents(false)
                // The time is taken after sendPendingEvents returns, so the next window is counted
                // from the end of this run.
                saveLastRunTime(systemWrapper.currentTimeMillis())
            }
        }
        return ExecutionResult.RESULT_SUCCESS
    }

    /**
     * Condition changes are acknowledged with success and trigger no work.
     */
    override fun onTaskConditionChanged(executionParams: ExecutionParams): ExecutionResult {
        return ExecutionResult.RESULT_SUCCESS
    }

    fun isSyncDue(): Boolean {
        // A missing preference reads as 0, so delta equals the current time and the first run is
        // due.
        val delta: Long =
            systemWrapper.currentTimeMillis() - preferences.getLong(NativeCore.decode(1371082310), 0L)
        // 42,300,000 ms is 11.75 hours. With a last run at 1,000,000, a current time of 43,200,000
        // gives a delta of 42,200,000, which is not due, while 43,400,000 gives 42,400,000, which
        // is due.
        val isSyncDue = delta > 42300000L
        return isSyncDue
    }

    fun saveLastRunTime(lastRunTime: Long) {
        DateUtils.dateToServerIso8601(Date(lastRunTime))
        // apply writes the preference asynchronously, so the call does not wait for the disk.
        preferences.edit().putLong(NativeCore.decode(1386682638), lastRunTime).apply()
    }

    class PendingUrlDetectionEventSchedulerFactory : TaskExecutorFactory {

        /**
         * The context is ignored, and the scheduler receives the shared singleton.
         */
        override fun createTaskExecutor(context: Context): TaskExecutor {
            return holder.getInstance()
        }
    }

    class InstanceHolder : SingletonHolderWithoutArgs<PersistedUrlDetectionEventSender>({
        PersistedUrlDetectionEventSender()
    })

    companion object {
        val holder: InstanceHolder = InstanceHolder()
    }
}
