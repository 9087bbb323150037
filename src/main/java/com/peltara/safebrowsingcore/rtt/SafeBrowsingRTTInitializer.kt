package com.peltara.safebrowsingcore.rtt

import android.content.Context
import android.content.SharedPreferences
import com.peltara.acron.scheduler.AcronComponent
import com.peltara.acron.scheduler.ExecutionParams
import com.peltara.acron.scheduler.ExecutionResult
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskExecutorFactory
import com.peltara.acron.scheduler.TaskSchedulerAccessor
import com.peltara.acron.scheduler.internal.TaskInfoBuildWrapper
import com.peltara.acron.scheduler.task.TaskInfo
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.androidcommons.util.DateUtils
import com.peltara.androidcommons.util.Iso8601Date
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.metronclient.MetronEventSender
import com.peltara.metronclient.MetronSenderComponent
import com.peltara.safebrowsingcore.internal.doh.rtt.RTTProbeInitiator
import com.peltara.safebrowsingcore.internal.doh.rtt.trigger.ActiveNetworkRttTrigger
import com.peltara.safebrowsingcore.internal.doh.rtt.trigger.SecureDnsRttTrigger
import com.peltara.safebrowsingcore.rtt.trigger.RttTrigger
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import metrics.SecureDNSRTTProbes
import app.strings.NativeCore
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * SafeBrowsingRTTInitializer initializes the DOH RTT ProbeTriggers and schedules daily ServerEvents
 */
public class SafeBrowsingRTTInitializer
@JvmOverloads constructor (
    private val rttTriggers: Set<RttTrigger> = hashSetOf(
        ActiveNetworkRttTrigger(),
        SecureDnsRttTrigger()
    ),
    private val taskSchedulerAccessor: TaskSchedulerAccessor = Components.from(AcronComponent::class.java).taskSchedulerAccessor(),
    private val taskInfoBuildWrapper: TaskInfoBuildWrapper = TaskInfoBuildWrapper(),
    private val preferences: SharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(Components.from(AndroidComponent::class.java).context()),
    private val systemWrapper: SystemWrapper = Components.from(AndroidCommonsComponent::class.java)
        .systemWrapper(),
    private val dataAdapter: SafeBrowsingRTTDataAdapter = SafeBrowsingRTTDataAdapter(),
    private val metronEventSender: MetronEventSender = Components.from(MetronSenderComponent::class.java)
        .metronEventSender(),
    private val rttProbeInitiator: RTTProbeInitiator = RTTProbeInitiator()
) : TaskExecutor {

    private val logger: Logger = LoggerFactory.getLogger(
            SafeBrowsingRTTInitializer::class.java)

    // The stored time is seeded only when its key is absent, so an existing value is never
    // overwritten by a later construction.
    init {
        val lastExecutionTimeKey = NativeCore.d(1793740325)
        if (!preferences.contains(lastExecutionTimeKey)) {
            val currentTime = systemWrapper.currentTimeMillis()
            logger.debug("KT, Setting sb last execution time to: ${DateUtils.dateToServerIso8601(Date(currentTime))}")
            preferences.edit().putLong(lastExecutionTimeKey, currentTime).apply()
        }
    }

    // Volatile so that a change made on one thread is seen by readers on other threads.
    @Volatile
    internal var enabled = false

    /**
     * Task Executor Factory that returns the SafeBrowsingRTTInitializer singleton
     */
    class SafeBrowsingRTTSchedulerFactory : TaskExecutorFactory {
        /**
         * This always returns the shared singleton, so scheduler-driven runs see the same enabled
         * state and triggers as the enable and disable calls.
         */
        override fun createTaskExecutor(applicationContext: Context): TaskExecutor {
            return SafeBrowsingRTTInitializer.getInstance()
        }
    }

    /**
     * Api for core to signal intent to disable safe browsing rtt data collection
     */
    @Suppress("unused")
    public fun disableRttDataCollection() {
        // Triggers are reset only when going from enabled to disabled. Repeated disable calls
        // still request cancellation each time.
        if (enabled) {
            rttTriggers.forEach { it.reset() }
        }
        enabled = false
        unSchedule()
    }

    /**
     * Api for core to signal intent to enable safe browsing rtt data collection
     */
    @Suppress("unused")
    public fun enableRttDataCollection() {
        // Triggers fire only when going from disabled to enabled. schedule() runs on every call
        // but returns early if the task is already pending.
        if(!enabled) {
            rttTriggers.forEach { it.onTrigger() }
        }
        enabled = true
        schedule()
    }

    /**
     * Task Sheduler callback. Is called at the scheduled interval, Does the following things
     * 1. Collects the RTT data from the dao & generates the SafeBrowsingRTT report, which is a server event
     * 2. Trigger collection of new RTT data
     */
    override fun onRunTask(params: ExecutionParams): ExecutionResult {
        logger.debug("KT, SafeBrowsingRTTScheduler: onRunTask called")
        // Success is returned whether or not a report is sent. Sending runs on its own thread, so
        // its failures are not reflected in this result.
        if (isRunDue()) {
            sendSafeBrowsingRTTEvent()
        }
        return ExecutionResult.RESULT_SUCCESS
    }

    /**
     * Condition changes are ignored.
     */
    override fun onTaskConditionChanged(params: ExecutionParams): ExecutionResult =
        ExecutionResult.RESULT_SUCCESS

    internal fun isRunDue(): Boolean {
        val timeSinceLastExecution = systemWrapper.currentTimeMillis() -
                preferences.getLong(NativeCore.d(1449170246), 0)
        // The margin lets a slightly early run still count as due. With a 24 h interval, anything
        // over 23 h 45 min (85,500,000 ms) since the stored time is due. A missing key reads as 0,
        // which always makes the run due.
        val res = timeSinceLastExecution > RECURRING_INTERVAL - INTERVAL_TIME_ERROR_MARGIN
        logger.debug("KT, SafeBrowsingRTTScheduler: isRunDue: timeSinceLastExecution: $timeSinceLastExecution")
        return res
    }

    private fun setLastRunTime(lastRunTime: Long) {
        logger.debug("KT, Setting last execution time to: ${DateUtils.dateToServerIso8601(Date(lastRunTime))}")
        preferences.edit().putLong(NativeCore.d(61093301), lastRunTime).apply()
    }


    /**
     * Schedules a periodic task if one not already scheduled
     */
    internal fun schedule() {
        val scheduler = taskSchedulerAccessor.get()
        val taskInfo = taskInfoBuildWrapper.build(
            TaskInfo.Builder(NativeCore.d(1845936054), SafeBrowsingRTTSchedulerFactory::class.java)
                .setPersisted(true)
                .setPeriodic(RECURRING_INTERVAL)
        )
        // The pending check keeps repeated enable calls from registering the same periodic task
        // again.
        if (scheduler.isPendingTask(taskInfo)) {
            logger.debug("KT, SafeBrowsingRTTScheduler: Did not schedule, already pending")
            return
        }
        scheduler.schedule(taskInfo)
        logger.debug("KT, SafeBrowsingRTTScheduler: periodic task scheduled on acron")
    }

    /**
     * Unschedule pending task
     */
    internal fun unSchedule() {
        // Cancellation runs on a new thread, so this returns before the task is actually
        // cancelled.
        thread {
            val scheduler = taskSchedulerAccessor.get()
            if (scheduler.safelyCancelPending(NativeCore.d(1818590868))) {
                logger.debug("KT, SafeBrowsingRTTScheduler: SB RTT task was cancelled")
            }
        }
    }


    /**
     * Send server event of type type SafeBrowsingRTT via MetronEventSender
     * collectRttReports called via adapter.
     */
    internal fun sendSafeBrowsingRTTEvent() {
        // Collecting, sending and clearing all run off the caller's thread.
        thread {
            SecureDNSRTTProbes.Builder()
                .timestamp_begin(Iso8601Date(
                    systemWrapper.currentTimeMillis()).toString())
                .rtt_probes(dataAdapter.collectRttReports())
                .timestamp_end(Iso8601Date(systemWrapper.currentTimeMillis()).toString())
                .build()
                .also {
                    logger.debug("KT, SafeBrowsingRTTScheduler: Built event: $it")
                    // The order matters. The event is sent first, then the run time is recorded,
                    // then the stored probes are cleared, and a new probe is started last so the
                    // next report has fresh data.
                    metronEventSender.send(it)
                    setLastRunTime(systemWrapper.currentTimeMillis())
                    dataAdapter.clearRtts()
                    rttProbeInitiator.runProbe()
                }
        }
    }

    /**
     * SafeBrowsingRTTInitializer as useSingletonWithoutArgs
     */
    public companion object : SingletonHolderWithoutArgs<SafeBrowsingRTTInitializer>(::SafeBrowsingRTTInitializer) {
        // Time between server events, every 24 hrs
        @JvmField
        public val RECURRING_INTERVAL = TimeUnit.HOURS.toMillis(24)

        // Tolerance subtracted from RECURRING_INTERVAL when checking whether a run is due
        private val INTERVAL_TIME_ERROR_MARGIN = TimeUnit.MINUTES.toMillis(15)

        /**
         * Stores the time of the last execution of the task.
         * It's used as a flag to know if the task has ever ran or not
         */
        @JvmField
        internal val LAST_EXECUTION_TIME: String? = null

        @JvmField
        public val SCHEDULED_TASK: String? = null

        init {
            // Fills in the encrypted string constants of this class
            NativeCore.a(SafeBrowsingRTTInitializer::class.java, 454)
        }
    }
}
