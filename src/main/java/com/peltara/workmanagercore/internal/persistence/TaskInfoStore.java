package com.peltara.workmanagercore.internal.persistence;

import com.peltara.acron.scheduler.task.TaskInfo;

/**
 * Keeps the TaskInfo of each scheduled work by its unique work name.
 */
public interface TaskInfoStore {

    void save(String name, TaskInfo taskInfo);

    TaskInfo get(String name);

    void clearStore();

    void remove(String name);
}
