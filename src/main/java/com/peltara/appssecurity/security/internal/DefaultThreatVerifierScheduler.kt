/*
 * Runs the threat verification task and registers it with the task scheduler. The schedule methods
 * build a TaskInfo naming ThreatVerifierSchedulerFactory, either periodic every two hours or as a
 * single immediate run. The scheduler later invokes onRunTask, which clears active threats whose
 * resource can no longer be found.
 */
package com.peltara.appssecurity.security.internal

import app.strings.NativeCore
import com.peltara.acron.scheduler.ExecutionParams
import com.peltara.acron.scheduler.ExecutionResult
import com.peltara.acron.scheduler.TaskSchedulerAccessor
import com.peltara.acron.scheduler.task.TaskInfo
import com.peltara.androidcommons.util.IOUtils
import com.peltara.appssecurity.db.SecurityDB
import com.peltara.appssecurity.security.ThreatVerifierScheduler
import com.peltara.appssecurity.util.PackageUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.Closeable
import java.util.concurrent.TimeUnit

/**
 * Class for scheduling periodic checks for whether threats have been removed from the device.
 * For example, uninstalled applications or removed files should have their threat records in the
 * security DB cleared out.
 */
internal class DefaultThreatVerifierScheduler(private val securityDB: SecurityDB,
                                              private val packageUtils: PackageUtils,
                                              private val taskSchedulerAccessor: TaskSchedulerAccessor) : ThreatVerifierScheduler {

    /**
     * Checks every active threat. When packageUtils cannot resolve a threat's URI to a resource,
     * the threat is resolved in the DB by that URI, and any found resource that is Closeable is
     * closed quietly. The result is RESULT_SUCCESS however many threats were cleared.
     */
    override fun onRunTask(executionParams: ExecutionParams): ExecutionResult {
        logger.info(NativeCore.decode(1961896404))
        val pendingThreats = securityDB.allActiveThreats
        for (threat in pendingThreats) {
            val uri = threat.uri
            val scannableResource = packageUtils.getResourceByUri(uri)
            if (scannableResource == null) {
                logger.warn(NativeCore.decode(1525239302) + uri + NativeCore.decode(270555707))
                securityDB.resolveThreatByURI(uri)
            }
            // A null resource fails this check, so only resolved resources are closed.
            if (scannableResource is Closeable) {
                IOUtils.closeQuietly(scannableResource)
            }
        }
        return ExecutionResult.RESULT_SUCCESS
    }

    /**
     * Condition changes are not handled here, and null is returned.
     */
    override fun onTaskConditionChanged(executionParams: ExecutionParams): ExecutionResult? {
        return null
    }

    override fun schedulePeriodic() {
        logger.info("[apps-security-core] Scheduling periodic threat verification task")
        val scheduler = taskSchedulerAccessor.get()
        val verifyTask = TaskInfo.Builder("ThreatVerifierScheduler.SCHEDULED_TASK", ThreatVerifierSchedulerFactory::class.java)
                .setPeriodic(periodicIntervalMillis)
                .build()
        scheduler.scheduleIfNotPending(verifyTask)
    }

    override fun cancelPeriodic() {
        logger.info(NativeCore.decode(1975744076))
        val scheduler = taskSchedulerAccessor.get()
        scheduler.cancel(NativeCore.decode(2890093))
    }

    override fun scheduleImmediate() {
        logger.info(NativeCore.decode(498990082))
        val scheduler = taskSchedulerAccessor.get()
        // Built without setPeriodic, so this task is a one-off run.
        val verifyTask = TaskInfo.Builder(NativeCore.decode(75524322), ThreatVerifierSchedulerFactory::class.java).build()
        scheduler.scheduleImmediately(verifyTask)
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(DefaultThreatVerifierScheduler::class.java)
        /**
         * Two hours, that is 2 × 3,600,000 = 7,200,000 ms between periodic runs.
         */
        private val periodicIntervalMillis = TimeUnit.HOURS.toMillis(2)
    }
}
