/*
 * Builds a task executor from a class name. selectExecutorName picks a name from a set.
 * loadExecutor loads that class by reflection, checks that it is a TaskExecutorFactory, builds it
 * through createFactory and asks it for an executor using the stored context. Reflection errors
 * become ExecutorLoadException, wrong types or a missing constructor become
 * InvalidExecutorException, and a null executor becomes NullExecutorException.
 */
package com.peltara.workmanagercore.internal.helper;

import android.content.Context;

import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.workmanagercore.internal.WorkManagerWorker;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import app.strings.NativeCore;
import text.StringFormatter;

public final class TaskExecutorLoader {

    public final Context context;

    public TaskExecutorLoader(Context context) {
        this.context = context;
    }

    /**
     * A name is valid when it is non-empty and is not WorkManagerWorker's own class name. A null
     * name throws NullPointerException.
     */
    public static boolean isValidExecutorName(String name) {
        return !name.isEmpty() && !WorkManagerWorker.class.getName().equals(name);
    }

    /**
     * A null or empty set yields a fixed native string. Otherwise the first valid name in
     * iteration order is returned, and if no name is valid the first name is returned anyway; for
     * example, {""} returns "".
     */
    public static String selectExecutorName(final Set<String> executorNames) {
        if (executorNames == null || executorNames.isEmpty()) {
            return NativeCore.getString(497905733);
        }

        for (final String executorName : executorNames) {
            if (isValidExecutorName(executorName)) {
                return executorName;
            }
        }

        return executorNames.iterator().next();
    }

    public TaskExecutor loadExecutor(final String executorName)
            throws NullExecutorException, InvalidExecutorException, ExecutorLoadException {

        final String invalidExecutorName = NativeCore.getString(258358660);

        TaskExecutor taskExecutor = null;
        try {
            // forName runs the class's static initializer. A non-factory class is rejected
            // below with InvalidExecutorException.
            final Class<?> executorFactoryCls = Class
                    .forName(executorName);

            if (!TaskExecutorFactory.class.isAssignableFrom(executorFactoryCls)) {
                throw new InvalidExecutorException(invalidExecutorName + executorName);
            }

            final TaskExecutorFactory executorFactory = createFactory(executorFactoryCls);
            taskExecutor = executorFactory.createTaskExecutor(context);

            // A factory may return null. That case becomes NullExecutorException, whose message
            // names the factory class and the executor name.
            if (taskExecutor == null) {
                throw new NullExecutorException(
                        executorFactory.getClass().toString() + NativeCore.getString(46383052)
                                + executorName);
            }
        } catch (final ClassNotFoundException | IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
            throw new ExecutorLoadException(e);
        }

        return taskExecutor;
    }

    public TaskExecutorFactory createFactory(Class<?> factoryCls)
            throws InvalidExecutorException, IllegalAccessException, InstantiationException,
            InvocationTargetException {
        // getConstructors() returns only public constructors, in no specified order. The first one
        // that takes no arguments, or exactly one Context, is used. Anything else ends in
        // InvalidExecutorException.
        for (Constructor<?> cons : factoryCls.getConstructors()) {
            Class<?>[] parametersClass = cons.getParameterTypes();
            if (parametersClass.length == 0) { // non context constructor
                return (TaskExecutorFactory) cons.newInstance();
            } else if (parametersClass.length == 1
                    && parametersClass[0] == Context.class) { // context constructor
                return (TaskExecutorFactory) cons.newInstance(context);
            }
        }
        throw new InvalidExecutorException(
                StringFormatter.format(
                NativeCore.getString(825369650), factoryCls.toString()));
    }
}
