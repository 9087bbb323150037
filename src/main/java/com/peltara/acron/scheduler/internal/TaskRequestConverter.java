/*
 * Converts between a ScheduledTask, the TaskInfoModel database entity and a JobSettings request.
 * toTaskInfoModel copies a ScheduledTask's fields into a new model and serialises its extras to a
 * JSON string. toJobRequest goes the other way: it loads the factory class named in the model and
 * rebuilds a request through ScheduledTask.Builder. matches compares a JobSettings with a
 * ScheduledTask field by field. findConstructor picks a public constructor by its parameter list.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;

import com.peltara.acron.greendao.TaskInfoModel;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import org.slf4j.Logger;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.Set;

import json.Node;
import json.NullNode;
import json.ObjectNode;
import json.PrimitiveNode;
import logging.LogFactory;
import app.strings.StringTable;
import task.ExtrasJson;
import app.task.FlagMap;
import app.task.JobSettings;
import app.task.ScheduledTask;

/**
 * Converts scheduled tasks to database models and back.
 */
public final class TaskRequestConverter {

    public static final Logger LOGGER = LogFactory.getLogger(TaskRequestConverter.class.getName());

    public static TaskInfoModel toTaskInfoModel(final ScheduledTask task) {
        final FlagMap mapExtras = task.getExtras();
        // extras are stored as a JSON object of string values
        ObjectNode jsonExtras = new ObjectNode();
        // The casts require every key and value in the extras to be a String. Any other type
        // throws ClassCastException and aborts the conversion.
        for (String key : (Set<String>) mapExtras.values.keySet()) {
            String value = (String) mapExtras.values.get(key);
            Node node;
            // A null value is kept as a JSON null node rather than dropped, so its key still
            // appears in the stored extras.
            if (value == null) {
                node = NullNode.INSTANCE;
            } else {
                node = new PrimitiveNode(value);
            }
            if (node == null) {
                node = NullNode.INSTANCE;
            }
            jsonExtras.members.put(key, node);
        }
        // The JSON text is what the model stores; toJobRequest reads it back through
        // ExtrasJson.parse.
        final String jsonStringExtras = jsonExtras.toString();
        // Arguments are positional and must follow the TaskInfoModel constructor's parameter
        // order; swapping two longs or booleans would compile but store values in the wrong
        // columns.
        return new TaskInfoModel(
                task.getIntervalMillis(),
                task.getTag(),
                task.getStartDate(),
                jsonStringExtras,
                task.getName(),
                task.getPeriodMillis(),
                task.getDeadlineMillis(),
                task.getDelayMillis(),
                task.getFlexMillis(),
                task.isPeriodic(),
                task.isIdleRequired(),
                task.isExact(),
                task.isRequiresCharging(),
                task.isPersisted(),
                task.getRetryCount(),
                task.getPriority(),
                task.isNetworkUnmetered(),
                task.isPersistent(),
                task.isUpdateCurrent(),
                task.getRetryLimit()
        );
    }

    /**
     * Returns null when the factory class cannot be found or does not implement
     * TaskExecutorFactory, so callers must handle a null request.
     */
    public static JobSettings toJobRequest(final TaskInfoModel task) {
        try {
            //noinspection unchecked
            final Class <? extends TaskExecutorFactory> clazz =
                    (Class <? extends TaskExecutorFactory>) Class.forName(task.getFactoryClass());

            if (!TaskExecutorFactory.class.isAssignableFrom(clazz)) {
                LOGGER.warn(StringTable.get(41788), task.getFactoryClass());
                return null;
            }
            ScheduledTask.Builder jobBuilder = new ScheduledTask.Builder(clazz, task.getTag());
            // Rebuilds the extras from the JSON string stored by toTaskInfoModel.
            jobBuilder.extras = ExtrasJson.parse(task.getExtra());
            jobBuilder.minLatency = task.getMinLatency();
            jobBuilder.hasEarlyConstraints = true;
            jobBuilder.setOverrideDeadline(task.getMaxDelay());
            final long interval = task.getInterval();
            final boolean isPeriodic = task.getIsPeriodic();
            // The stored early-constraints flag read here replaces the true set just above when it
            // is assigned to the builder.
            final boolean hasEarlyConstraints = task.getHasEarlyConstraints();
            final boolean hasLateConstraints = task.getHasLateConstraints();
            jobBuilder.isPeriodic = isPeriodic;
            jobBuilder.interval = interval;
            jobBuilder.hasEarlyConstraints = hasEarlyConstraints;
            jobBuilder.hasLateConstraints = hasLateConstraints;
            jobBuilder.isPersisted = task.getIsPersisted();
            jobBuilder.batteryStatus = task.getBatteryStatus();
            jobBuilder.requiresCharging = task.getRequiresCharging();
            jobBuilder.requiresIdle = task.getRequiresIdle();


            jobBuilder.networkType = task.getNetworkType();
            jobBuilder.setBackoffCriteria(task.getInitialBackoff(),
                    task.getBackoffPolicy(), task.getBackoffPolicySet());
            // Cloning gives the builder its own Date, so later changes to the model's date do not
            // reach the request, and the reverse.
            jobBuilder.scheduledAt = (Date) task.getScheduledAt().clone();

            return jobBuilder.build();
        } catch (ClassNotFoundException e) {
            LOGGER.error(new StringBuilder(StringTable.get(41789))
                    .append(task.getFactoryClass()).toString(), e);
        }

        return null;
    }

    /**
     * Returns the first public constructor that takes no arguments or a single Context, or null if
     * there is none. getConstructors returns them in no set order, so a class with both kinds may
     * yield either.
     */
    public static Constructor<?> findConstructor(Class<?> clazz) {
        for (final Constructor<?> constructor : clazz.getConstructors()) {
            if (constructor.getParameterTypes().length == 0) {
                return constructor;
            }
            if (constructor.getParameterTypes().length == 1 && constructor
                    .getParameterTypes()[0] == Context.class) {
                return constructor;
            }
        }

        return null;
    }


    public static boolean matches(JobSettings request, ScheduledTask job) {
        // A null on either side counts as no match, not as an error.
        if (request == null || job == null) {
            return false;
        }
        final long reqWindowStart = request.periodMillis;
        final String tag = request.tag;
        final boolean isExactMode = request.exact;



        boolean scheduleWindowMatches = false;
        // When both sides are exact and share a tag, the window check is skipped. For example, two
        // exact jobs tagged alike with periodMillis of 60000 and 120000 still pass this step.
        // Otherwise periodMillis must be equal.
        if (isExactMode && job.isExact() && tag.equals(job.getTag())) {
            // Exact mode job with the same tag matches whatever its window start.
            if (reqWindowStart != job.getPeriodMillis()) {
                LOGGER.getClass();
            }
            scheduleWindowMatches = true;
        } else if (reqWindowStart == job.getPeriodMillis()) {
            scheduleWindowMatches = true;
        }

        boolean backOffPolicyMatches = false;
        final String factoryClass = request.factoryClass;
        // The request's factoryClass must equal the job's name string exactly.
        backOffPolicyMatches = factoryClass.equals(job.getName());



        boolean periodicMatches = false;
        final long backOffMillis = job.getIntervalMillis();
        // Compares intervalMillis on both sides; the result is stored in periodicMatches.
        if (request.intervalMillis == backOffMillis) {
            periodicMatches = true;
        }

        boolean jobSetMatches = false;
        if (tag.equals(job.getTag())) {
            jobSetMatches = true;
        }

        boolean extrasMatches = false;
        FlagMap extras = job.getExtras();
        // Extras are compared with the FlagMap equals method of the request's extras.
        if (request.extras.equals(extras)) {
            extrasMatches = true;
        }

        boolean networkPriorityMatches = false;
        final int networkPriority = job.getPriority();
        if (request.priority == networkPriority) {
            networkPriorityMatches = true;
        }

        boolean backoffCriteriaMatches = false;
        final int backoffStrategy = job.getRetryCount();
        if (request.retryCount == backoffStrategy) {
            backoffCriteriaMatches = true;
        }

        boolean backoffPolicyMatches = false;
        final int backoffPolicy = job.getRetryLimit();
        if (request.retryLimit == backoffPolicy) {
            backoffPolicyMatches = true;
        }

        boolean requiresNetworkTypeUnmeteredMatches = false;
        final boolean unmetered = job.isNetworkUnmetered();
        if (request.networkUnmetered == unmetered) {
            requiresNetworkTypeUnmeteredMatches = true;
        }

        boolean rescheduleMatches = false;
        final boolean reschedule = job.isPersistent();
        if (request.persistent == reschedule) {
            rescheduleMatches = true;
        }

        boolean requiresChargingMatches = false;
        final boolean requiresCharging = job.isRequiresCharging();
        if (request.requiresCharging == requiresCharging) {
            requiresChargingMatches = true;
        }

        boolean exactMatches = false;
        final boolean exact = job.isExact();
        // The exact flags must also agree. So the relaxed window check above never lets an exact
        // request match a non-exact job.
        if (isExactMode == exact) {
            exactMatches = true;
        }


        boolean minLatencyMatches = false;
        final long minLatency = job.getDelayMillis();
        // Compares the request's delayMillis with the job's delay; this and the two checks below
        // cover the delay, flex and deadline timings.
        if (request.delayMillis == minLatency) {
            minLatencyMatches = true;
        }

        boolean flexTimeMatches = false;
        final long flexTime = job.getFlexMillis();
        if (request.flexMillis == flexTime) {
            flexTimeMatches = true;
        }

        boolean maxDelayMatches = false;
        final long maxDelay = job.getDeadlineMillis();
        if (request.deadlineMillis == maxDelay) {
            maxDelayMatches = true;
        }

        boolean requiresDeviceIdleMatches = false;
        final boolean requiresDeviceIdle = job.isIdleRequired();
        if (request.idleRequired == requiresDeviceIdle) {
            requiresDeviceIdleMatches = true;
        }

        boolean exactModeMatches = false;
        final boolean periodic = job.isPeriodic();
        if (request.periodic == periodic) {
            exactModeMatches = true;
        }

        boolean updateCurrentMatches = false;
        final boolean updateCurrent = job.isUpdateCurrent();
        if (request.updateCurrent == updateCurrent) {
            updateCurrentMatches = true;
        }

        boolean persistedMatches = false;
        final boolean isPersisted = job.isPersisted();
        if (request.persisted == isPersisted) {
            persistedMatches = true;
        }

        // Returns true only if every check holds; a single differing field, such as a priority of
        // 1 against 2, makes the whole comparison false.
        return backOffPolicyMatches && scheduleWindowMatches && periodicMatches && jobSetMatches &&
                extrasMatches && networkPriorityMatches && backoffCriteriaMatches && backoffPolicyMatches
                && requiresNetworkTypeUnmeteredMatches && rescheduleMatches && requiresChargingMatches
                && exactMatches && minLatencyMatches && flexTimeMatches
                && maxDelayMatches && requiresDeviceIdleMatches && exactModeMatches
                && updateCurrentMatches && persistedMatches;
    }
}
