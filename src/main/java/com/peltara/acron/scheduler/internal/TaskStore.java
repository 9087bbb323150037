/*
 * Defines task storage looked up by string key, with removal by key or numeric id, per-key and
 * full cancellation, and a flush operation.
 */
package com.peltara.acron.scheduler.internal;

import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.acron.scheduler.utils.Dumpable;

import java.util.HashMap;

public interface TaskStore extends Dumpable {
    TaskStatusRecord getTask(String key);

    void removeTaskById(long taskId);

    boolean hasTask(TaskInfo task);

    HashMap getAllTasks();

    void removeTask(String key);

    void cancel(String key);

    void cancelAll();

    void flush();
}
