/*
 * Schedules the next periodic network security check as a task run by the status checker factory,
 * but only while the module is enabled. The latency window comes from the probing strategy and
 * depends on the connection at scheduling time: Wi-Fi bounds when on Wi-Fi, mobile bounds
 * otherwise.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;

import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcommons.util.NetworkChecker;
import com.peltara.networksecurity.ProbingStrategy;
import com.peltara.networksecurity.deviceconfig.ZalraRiaProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Scheduler for periodic probing.
 */
public final class ProbingScheduler {

    public static final Logger logger = LoggerFactory.getLogger(ProbingScheduler.class);

    public final TaskSchedulerAccessor taskSchedulerAccessor;
    public final NetworkChecker networkChecker;
    public final ZalraRiaProvider zalraRiaProvider;
    public final NetworkSecurityModule components;

    public ProbingScheduler(final Context context,
                            final ZalraRiaProvider zalraRiaProvider,
                            final NetworkSecurityModule components,
                            final TaskSchedulerAccessor taskSchedulerAccessor) {
        this.networkChecker = new NetworkChecker(context);
        this.zalraRiaProvider = zalraRiaProvider;
        this.taskSchedulerAccessor = taskSchedulerAccessor;
        this.components = components;
    }

    /**
     * Schedule probing.
     */
    public void scheduleProbing() {
        boolean enabled;
        // The enabled flag is read under the components lock, and the rest of the call uses that
        // local copy.
        synchronized (components) {
            enabled = components.enabled;
        }
        if (enabled) {
            final TaskInfo.Builder infoBuilder = new TaskInfo.Builder(
                    NativeCore.d(1462336929),
                    NetworkSecurityStatusChecker.Factory.class);

            final boolean onWifi = networkChecker.isConnectedToWifi();
            final ProbingStrategy probingStrategy = zalraRiaProvider.getProbingStrategy();
            // On Wi-Fi both bounds come from the Wi-Fi intervals, otherwise both come from the
            // mobile ones. The window is fixed when the task is built and is not revised if the
            // connection changes before the task runs.
            final long minLatency = onWifi
                    ? probingStrategy.getWifiMinProbingInterval()
                    : probingStrategy.getMobileMinProbingInterval();
            final long maxLatency = onWifi
                    ? probingStrategy.getWifiMaxProbingInterval()
                    : probingStrategy.getMobileMaxProbingInterval();

            TaskInfo taskInfo = infoBuilder
                    .setMinLatency(minLatency)
                    .setMaxLatency(maxLatency)
                    .setRequiredNetworkType(1)
                    .build();

            // The log shows the latencies read back from the built task, not the raw strategy
            // values.
            taskSchedulerAccessor.get().schedule(taskInfo);
            logger.info(NativeCore.d(1854719782),
                    taskInfo.getMinLatencyMillis(),
                    taskInfo.getMaxLatencyMillis());
        } else {
            // When the module is disabled nothing is scheduled, and the call only logs.
            logger.info(NativeCore.d(534895262));
        }
    }
}
