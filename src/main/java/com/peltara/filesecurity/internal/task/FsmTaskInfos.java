/*
 * Builds two scheduler task descriptions once, at class load: a daily scan and an hourly scan. It
 * also maps a scan type to one of them. The hourly description adds scheduling conditions and an
 * extra boolean flag. Instances only hold the accessor and task-type set that they are given.
 */
package com.peltara.filesecurity.internal.task;

import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskExtra;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.filesecurity.internal.FailedToWatchProcessorFactory;
import com.peltara.filesecurity.internal.ScanTaskExecutor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.strings.H_2;

public final class FsmTaskInfos {
  public static final Logger logger = LoggerFactory.getLogger(FsmTaskInfos.class);

  public final TaskSchedulerAccessor taskSchedulerAccessor;
  public final Set taskTypes;
  public static final TaskInfo dailyTaskInfo;
  public static final TaskInfo hourlyTaskInfo;


  static {
    // Daily window: minimum 86,400,000 ms (24 h), maximum 5 minutes later at 86,700,000 ms.
    long dailyMinLatency = TimeUnit.HOURS.toMillis(24);
    dailyTaskInfo = new TaskInfo.Builder("FSM_SCAN_DAILY", FailedToWatchProcessorFactory.class)
        .setMinLatency(dailyMinLatency)
        .setMaxLatency(dailyMinLatency + TimeUnit.MINUTES.toMillis(5))
        .build();
    // Hourly window: minimum 3,600,000 ms, maximum 3,720,000 ms. It also requires charging and
    // battery state 1.
    long hourlyMinLatency = TimeUnit.HOURS.toMillis(1);
    TaskInfo.Builder hourlyBuilder = new TaskInfo.Builder("FSM_SCAN_HOURLY", FailedToWatchProcessorFactory.class)
        .setMinLatency(hourlyMinLatency)
        .setMaxLatency(hourlyMinLatency + TimeUnit.MINUTES.toMillis(2))
        .setRequiredBatteryState(1)
        .setRequiresCharging(true);
    TaskExtra hourlyExtras = new TaskExtra();
    hourlyExtras.putBoolean("fsm_scanner_task_battery_required", true);
    // The backoff's initial delay is the one-hour latency; the meaning of the 0 argument is set by
    // the scheduler library.
    hourlyTaskInfo = hourlyBuilder
        .setExtras(hourlyExtras)
        .setBackoffCriteria(hourlyMinLatency, 0)
        .build();
  }

  public FsmTaskInfos(TaskSchedulerAccessor taskSchedulerAccessor, Set taskTypes) {
    this.taskSchedulerAccessor = taskSchedulerAccessor;
    this.taskTypes = taskTypes;
  }

  /**
   * Chooses by ordinal, so the first declared ScanType gets the daily info and the second gets the
   * hourly one. Any further constant throws IllegalArgumentException, and reordering the enum
   * changes the mapping.
   */
  public static TaskInfo taskInfoFor(ScanTaskExecutor.ScanType type) {
    switch (type.ordinal()) {
      case 0:
        return dailyTaskInfo;
      case 1:
        return hourlyTaskInfo;
      default:
        throw new IllegalArgumentException(H_2.d(964218320) + type);
    }
  }
}
