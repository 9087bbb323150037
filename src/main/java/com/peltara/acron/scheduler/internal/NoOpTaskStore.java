package com.peltara.acron.scheduler.internal;

import com.peltara.acron.scheduler.task.TaskInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;

/**
 * A no-op implementation of the {@link TaskStore} interface. This is used when the task store cannot be created.
 */
public final class NoOpTaskStore implements TaskStore {
    public final Logger logger;

    public NoOpTaskStore() {
        logger = LoggerFactory.getLogger(NoOpTaskStore.class);
    }

    @Override
    public HashMap<Long, TaskStatusRecord> getAllTasks() {
        // A fresh empty map is returned on every call, so callers may modify it without affecting
        // later calls.
        return new HashMap<>();
    }

    @Override
    public TaskStatusRecord getTask(String tag) {
        // With no backing store, no tag ever resolves to a record.
        return null;
    }

    @Override
    public boolean hasTask(TaskInfo taskInfo) {
        // Every task reports as not stored, so callers treat each request as new.
        return false;
    }

    @Override
    public void cancel(String tag) {
        // no-op
    }

    @Override
    public void cancelAll() {
        // no-op
    }

    @Override
    public void removeTask(String tag) {
        // no-op
    }

    @Override
    public void removeTaskById(long taskId) {
        // no-op
    }

    @Override
    public void dump(String prefix) {
        // no-op
    }

    @Override
    public void flush() {
        // no-op
    }
}
