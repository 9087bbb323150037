package com.peltara.workmanagercore.internal.persistence;

/**
 * Keeps, by task name, when a task last ran and how many times it has run.
 */
public interface TaskExecutionInfoStore {

    long getLastExecutionTimestamp(String taskName);

    void updateLastExecutionTimestamp(String taskName, long timestamp);

    void clearStore();

    void remove(String taskName);

    int getExecutionCount(String taskName);

    void incrementExecutionCount(String taskName);

    void resetExecutionCount(String taskName);
}
