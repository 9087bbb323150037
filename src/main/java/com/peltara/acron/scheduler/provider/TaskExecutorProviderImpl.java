/*
 * Looks up a TaskExecutor by its class in the map given at construction, which is held by
 * reference.
 */
package com.peltara.acron.scheduler.provider;

import app.compat.WorkSpecMapper;

import com.peltara.acron.scheduler.TaskExecutor;

import java.util.Map;

import app.strings.NativeCore;

public class TaskExecutorProviderImpl implements TaskExecutorProvider {
    public final Map<Class<?>, TaskExecutor> executors;

    public TaskExecutorProviderImpl(final Map<Class<?>, TaskExecutor> executors) {
        this.executors = executors;
    }

    @Override
    public TaskExecutor get(Class<? extends TaskExecutor> key) {
        TaskExecutor executor = executors.get(key);
        // A class with no entry, or one mapped to null, throws IllegalArgumentException naming
        // that class, so get never returns null.
        if (executor == null) {
            throw new IllegalArgumentException(
                    WorkSpecMapper.concatWithClass(NativeCore.get(906070765), key, NativeCore.get(1070863603)));
        }
        return executor;
    }
}
