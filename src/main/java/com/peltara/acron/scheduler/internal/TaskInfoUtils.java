package com.peltara.acron.scheduler.internal;

import android.content.Context;

import com.peltara.acron.greendao.TaskInfoModel;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.task.TaskExtra;
import com.peltara.acron.scheduler.task.TaskExtraParser;
import com.peltara.acron.scheduler.task.TaskInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Constructor;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * A helper class for {@link TaskInfo} utility functions.
 */
public final class TaskInfoUtils {
    public static final Logger logger = LoggerFactory.getLogger(TaskInfoUtils.class);

    /**
     * Convert the {@link TaskInfo} to a {@link TaskInfoModel}
     *
     * @param taskInfo a taskInfo object
     */
    public static TaskInfoModel toTaskInfoModel(TaskInfo taskInfo) {
        // Serialize the extras as a JSON object of string values
        final TaskExtra extras = taskInfo.getExtras();
        // Extras are stored as one flat JSON object. Each value is read back through getString, so
        // every non-null key is kept as either a string or a JSON null.
        JsonObject extrasJson = new JsonObject();
        for (String key : extras.keySet()) {
            if (key == null) {
                continue;
            }
            String value = extras.getString(key);
            JsonElement element;
            // A null value is written as JSON null instead of dropping the key, so the stored key
            // set matches the extras key set.
            if (value == null) {
                element = JsonNull.INSTANCE;
            } else {
                element = new JsonPrimitive(value);
            }
            extrasJson.add(key, element);
        }
        String formattedExtra = extrasJson.toString();

        return new TaskInfoModel(taskInfo.getId(),
                taskInfo.getTag(),
                taskInfo.getScheduledAt(),
                formattedExtra,
                taskInfo.getExecutorFactoryClassName(),
                taskInfo.getMinLatencyMillis(),
                taskInfo.getMaxLatencyMillis(),
                taskInfo.getIntervalMillis(),
                taskInfo.getInitialBackoffMillis(),
                taskInfo.hasLateConstraint(),
                taskInfo.hasEarlyConstraint(),
                taskInfo.isPeriodic(),
                taskInfo.isPersisted(),
                taskInfo.hasConstraints(),
                taskInfo.getBatteryStatus(),
                taskInfo.getNetworkType(),
                taskInfo.isRequiresCharging(),
                taskInfo.isRequiresDeviceIdle(),
                taskInfo.isBackoffPolicySet(),
                taskInfo.getBackoffPolicy()
        );
    }

    /**
     * Finds the public constructor that takes no arguments or a single {@link Context}.
     *
     * @param clz the clz
     * @return the constructor, or null if none matches
     */
    public static Constructor<?> getFactoryConstructor(Class<?> clz) {
        // Only public constructors are returned. Their order is unspecified, so when a class has
        // both a no-argument and a Context constructor, either one may be chosen.
        Constructor<?>[] declaredConstructors = clz.getConstructors();

        for (int i = 0; i < declaredConstructors.length; i++) {
            Constructor<?> constructor = declaredConstructors[i];

            Class<?>[] parameterClasses = constructor.getParameterTypes();

            // The Context check is by identity. A constructor taking Application, Activity or any
            // other subclass does not match.
            if (parameterClasses.length == 0
                    || (parameterClasses.length == 1 && parameterClasses[0] == Context.class)) {
                return constructor;
            }
        }

        // Callers must handle null, which means the class has no usable public constructor.
        return null;
    }


    /**
     * Gets an ID derived from the hash code of the given tag.
     *
     * @param tag the tag
     * @return an ID related to given tag.
     */
    public static long getTaskId(String tag) {
        // String.hashCode is fixed by the Java spec, so the same tag yields the same ID across
        // runs. For example, "a" gives 97. The value is an int widened to long, so it always fits
        // back into an int job ID. Different tags can collide, and a null tag throws.
        return tag.hashCode();
    }

    /**
     * Checks if background task already requested with an equivalent configuration
     *
     * @param storedTaskInfo the stored task info
     * @param newTaskInfo    taskInfo to replace
     * @return a value of <code>boolean</code> determining if both {@link TaskInfo}s have an equivalent configuration
     */
    public static boolean hasMatchingConfig(TaskInfo storedTaskInfo, TaskInfo newTaskInfo) {
        // A missing record on either side counts as a changed configuration.
        if (storedTaskInfo == null || newTaskInfo == null) {
            return false;
        }

        // Since the TaskScheduler grouping tasks might result in changed values of initial delays
        // on all of the periodic tasks. We should ignore initial delay when evaluating if config is matched
        // for existing periodic tasks.
        boolean minLatencyMatch = true;
        // Initial delay is ignored only when both tasks are periodic and share a tag. In every
        // other case it must match exactly.
        if (storedTaskInfo.isPeriodic()
                && newTaskInfo.isPeriodic()
                && storedTaskInfo.getTag().equals(newTaskInfo.getTag())) {

            if (storedTaskInfo.getMinLatencyMillis() != newTaskInfo.getMinLatencyMillis()) {
                logger.info("[TaskInfo] Job {}'s min latency (initial delay) is different, " +
                        "but we are" +
                        "considering it equal by design: initial delays can be different due to grouping of background" +
                        "jobs.", storedTaskInfo.getTag());
            }
        } else {
            minLatencyMatch = storedTaskInfo.getMinLatencyMillis() == newTaskInfo.getMinLatencyMillis();
        }

        // Every listed field must match. scheduledAt is not compared, so two otherwise identical
        // tasks scheduled at different times still count as matching.
        return storedTaskInfo.getExecutorFactoryClassName().equals(newTaskInfo.getExecutorFactoryClassName())
                && storedTaskInfo.getId() == newTaskInfo.getId()
                && storedTaskInfo.getTag().equals(newTaskInfo.getTag())
                && storedTaskInfo.getExtras().equals(newTaskInfo.getExtras())
                && storedTaskInfo.getNetworkType() == newTaskInfo.getNetworkType()
                && storedTaskInfo.getBatteryStatus() == newTaskInfo.getBatteryStatus()
                && storedTaskInfo.getBackoffPolicy() == newTaskInfo.getBackoffPolicy()
                && storedTaskInfo.isRequiresCharging() == newTaskInfo.isRequiresCharging()
                && storedTaskInfo.isRequiresDeviceIdle() == newTaskInfo.isRequiresDeviceIdle()
                && storedTaskInfo.isPersisted() == newTaskInfo.isPersisted()
                && minLatencyMatch
                && storedTaskInfo.isPeriodic() == newTaskInfo.isPeriodic()
                && storedTaskInfo.getIntervalMillis() == newTaskInfo.getIntervalMillis()
                && storedTaskInfo.getInitialBackoffMillis() == newTaskInfo.getInitialBackoffMillis()
                && storedTaskInfo.getMaxLatencyMillis() == newTaskInfo.getMaxLatencyMillis()
                && storedTaskInfo.hasEarlyConstraint() == newTaskInfo.hasEarlyConstraint()
                && storedTaskInfo.hasLateConstraint() == newTaskInfo.hasLateConstraint()
                && storedTaskInfo.isBackoffPolicySet() == newTaskInfo.isBackoffPolicySet()
                && storedTaskInfo.hasConstraints() == newTaskInfo.hasConstraints();
    }

    /**
     * Convert a TaskInfoModel object to TaskInfo object
     *
     * @return A {@link TaskInfo}
     */
    public static TaskInfo toTaskInfo(TaskInfoModel model) {
        try {
            Class<TaskExecutorFactory> taskExecutorFactoryClass = TaskExecutorFactory.class;
            // The factory is loaded by its stored fully qualified name. Renaming or moving the
            // class makes earlier records unloadable.
            Class factoryClass = Class.forName(model.getFactoryClass());

            // A stored class that does not implement TaskExecutorFactory yields null instead of a
            // TaskInfo. Callers must handle null.
            if (!taskExecutorFactoryClass.isAssignableFrom(factoryClass)) {
                logger.warn("failed to convert to taskInfo object for class: {}, as not assignable", model.getFactoryClass());
                return null;
            }

            TaskInfo.Builder builder = new TaskInfo.Builder(model.getTag(), factoryClass);
            // The extras are parsed back from the JSON text written by toTaskInfoModel.
            builder.setExtras(TaskExtraParser.parseExtras(model.getExtra()));
            builder.setMinLatency(model.getMinLatency());
            builder.setMaxLatency(model.getMaxDelay());
            builder.setPeriodic(
                    model.getInterval(),
                    model.getIsPeriodic(),
                    model.getHasEarlyConstraints(),
                    model.getHasLateConstraints());
            builder.setPersisted(model.getIsPersisted());
            builder.setRequiredBatteryState(model.getBatteryStatus());
            builder.setRequiresCharging(model.getRequiresCharging());
            builder.setRequiresDeviceIdle(model.getRequiresIdle());
            builder.setRequiredNetworkType(model.getNetworkType());
            builder.setBackoffCriteria(
                    model.getInitialBackoff(),
                    model.getBackoffPolicy(),
                    model.getBackoffPolicySet());
            // scheduledAt is restored so the original schedule time survives a save and reload.
            builder.setScheduledAt(model.getScheduledAt());

            return builder.build();
        } catch (ClassNotFoundException e) {
            // An unloadable factory class is logged and results in null rather than an exception.
            logger.error("failed to convert to taskInfo object for class: " + model.getFactoryClass(), e);
        }

        return null;
    }
}
