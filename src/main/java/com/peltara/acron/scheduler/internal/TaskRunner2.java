/*
 * Runs one task by reflection. runTask loads the class named by the TaskInfo's executor factory
 * name, checks that it is a TaskExecutorFactory, and builds it with its no-argument or
 * one-argument constructor. It then asks the factory for a TaskExecutor and returns that
 * executor's result for the ExecutionParams made in the constructor. Every failure to find, cast
 * or construct the factory ends with RESULT_FAILURE_REMOVE_AND_NO_RETRY, while a factory that
 * yields no executor gives RESULT_FAILURE. The stored context goes both to a one-argument factory
 * constructor and to createTaskExecutor.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.task.TaskInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.strings.NativeCore;
import app.parcel.StringUtils2;

public final class TaskRunner2 {
    public final Logger logger = LoggerFactory.getLogger(TaskRunner2.class);

    public final ExecutionParams params;
    public final TaskInfo taskInfo;
    public final Context context;

    public TaskRunner2(Context context, TaskInfo info) {
        // ExecutionParams is built once per runner from the tag and extras read here, and each
        // runTask call hands this same instance to the executor.
        this.params = new ExecutionParams(info.getTag(), info.getExtras());
        this.context = context;
        this.taskInfo = info;
    }

    public final ExecutionResult runTask() {
        // Fetched up front so that every reflective catch branch and the null-factory check below
        // log the same message.
        String warning = NativeCore.get(740259196);
        String factoryClassName = taskInfo.getExecutorFactoryClassName();
        // A task with no factory name can never be run, so it is reported as removed without retry
        // instead of being passed to Class.forName.
        if (StringUtils2.isEmpty(factoryClassName)) {
            logger.warn(NativeCore.get(1727728528));
            return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
        }

        TaskExecutorFactory factory = null;
        try {
            // asSubclass throws ClassCastException if the named class is not a
            // TaskExecutorFactory. That exception is caught below and turned into a failure
            // result.
            Class<? extends TaskExecutorFactory> factoryClazz =
                    Class.forName(factoryClassName).asSubclass(TaskExecutorFactory.class);

            // Create the factory with its empty constructor or its one-argument Context constructor.

            Constructor<? extends TaskExecutorFactory> constructor =
                    (Constructor<? extends TaskExecutorFactory>) TaskInfoUtils.getFactoryConstructor(factoryClazz);

            // A null constructor means the class has neither accepted constructor shape, which
            // gets the same removal-without-retry result as a missing class.
            if (constructor == null) {
                logger.warn(NativeCore.get(1319719544));
                return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
            }

            // A parameter count other than zero or one leaves factory null, and the check after
            // the try block turns that into removal without retry; with one parameter the stored
            // context is the argument.
            Class[] parameterTypes = constructor.getParameterTypes();
            if (parameterTypes.length == 0) {
                factory = constructor.newInstance();
            } else if (parameterTypes.length == 1) {
                factory = constructor.newInstance(context);
            }
        } catch (ClassNotFoundException e) {
            // Each reflective failure logs the shared message with its exception and returns the
            // same removal result, so the specific cause survives only in the log.
            logger.warn(warning, e);
            return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
        } catch (InstantiationException e) {
            logger.warn(warning, e);
            return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
        } catch (IllegalAccessException e) {
            logger.warn(warning, e);
            return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
        } catch (ClassCastException e) {
            logger.warn(warning, e);
            return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
        } catch (InvocationTargetException e) {
            // Reached when the factory constructor itself throws; the wrapped exception is what
            // gets logged.
            logger.warn(warning, e);
            return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
        }

        // factory can still be null here only when the constructor had more than one parameter,
        // since every other failure path has already returned.
        if (factory == null) {
            logger.warn(warning);
            return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
        } else {
            // Exceptions thrown by createTaskExecutor or onRunTask are not caught here and reach
            // runTask's caller.
            TaskExecutor taskExecutor = factory.createTaskExecutor(context);
            // A null executor is the only case in runTask that returns plain RESULT_FAILURE; the
            // successful path returns whatever the executor itself reports.
            if (taskExecutor == null) {
                logger.warn(NativeCore.get(567648069));
                return ExecutionResult.RESULT_FAILURE;
            } else {
                return taskExecutor.onRunTask(params);
            }
        }
    }

    public static final class Factory {
    }

    /** Kept by TaskRunner, which builds each run's TaskRunner2 directly. */
    public static final class Builder {
    }
}
