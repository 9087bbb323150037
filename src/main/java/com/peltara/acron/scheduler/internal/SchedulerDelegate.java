/*
 * Defines the calls the scheduler core makes on a platform scheduling mechanism. Through them it
 * reads constraint states and readiness, and cancels tasks by tag or id. It also turns an
 * execution result into a final result state and keeps its own view of task statuses and active
 * ids in step with the stored records.
 */
package com.peltara.acron.scheduler.internal;

import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.acron.scheduler.utils.Dumpable;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * An Scheduler Adaptor interface which hides the logic differences between
 * JobScheduler/JobService and Alarm + JobService/JobIntentService.
 */
public interface SchedulerDelegate extends Dumpable {

    ResultState processResult(TaskStatusRecord taskStatus, ResultState result);

    Map<Constraint, Boolean> getConstraintStates();

    void cancelTask(String tag, long taskId);

    void handleTaskStatuses(ArrayList<TaskStatusRecord> taskStatuses);

    boolean isReadyToRun(TaskStatusRecord taskStatus);

    void onTaskCancelled(String tag, long taskId);

    void onTasksCancelled(ArrayList<TaskInfo> tasks);

    Set<Long> getActiveTaskIds();

    void syncTaskStatuses(ArrayList<TaskStatusRecord> recordUpdates);

    boolean hasActiveTasks();
}
