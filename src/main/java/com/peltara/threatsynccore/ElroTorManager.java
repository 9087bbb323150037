package com.peltara.threatsynccore;

import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.threatcore.L4eThreat;

/**
 * Keeps the device's threats in step with the threat service: the daily sync task, the threats
 * that the service pushes, and the push-command fetch.
 */
public interface ElroTorManager extends TaskExecutor {

    void synchronizeThreat(L4eThreat threat);

    void cancelScheduledTask();

    void fetchLatestEvsazaCommands();

    void schedulePeriodicTask();

    long getLastExecutionTime();
}
