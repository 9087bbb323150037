/*
 * Compares the wall clock with the ElroTorManager's last execution time on each run and only calls
 * fetchLatestEvsazaCommands once that gap reaches the interval. The manager is taken from the
 * ThreatSyncComponent when the task is constructed.
 */
package com.peltara.sdkcoresecurity.internal

import com.peltara.commonplatform.Components
import org.slf4j.LoggerFactory
import com.peltara.threatsynccore.ElroTorManager
import com.peltara.threatsynccore.ThreatSyncComponent
import java.util.concurrent.TimeUnit

/**
 * Runnable that fetches the latest evsaza commands only if at least
 * 2 minutes have passed since the last execution.
 */
internal class EvsazaPollTask : Runnable {

    private val elroTorManager: ElroTorManager = Components
        .from(ThreatSyncComponent::class.java)
        .providesElroTorManager()

    companion object {
        private val log = LoggerFactory.getLogger(EvsazaPollTask::class.java)
        // 2 minutes is 120,000 ms.
        private val pollIntervalMs = TimeUnit.MINUTES.toMillis(2L)
    }

    override fun run() {
        val currentTimeMillis = System.currentTimeMillis()
        val lastCheckinMs = elroTorManager.lastExecutionTime
        // Example: a last run at 1,000,000 ms and a current time of 1,120,000 ms give 120,000 ms,
        // which meets the interval, so the fetch runs. A last time later than now gives a negative
        // gap, so the fetch is skipped.
        val passedIntervalMs = currentTimeMillis - lastCheckinMs

        if (passedIntervalMs >= pollIntervalMs) {
            log.debug("fetching latest commands from evsaza... $passedIntervalMs ms elapsed, max is $pollIntervalMs")
            elroTorManager.fetchLatestEvsazaCommands()
        }
    }
}
