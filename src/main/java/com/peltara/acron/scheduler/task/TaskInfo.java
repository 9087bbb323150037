package com.peltara.acron.scheduler.task;

import app.strings.NativeCore;
import logging.LogMessageBuilder;

import android.os.Parcelable;

import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.internal.TaskInfoUtils;
import com.peltara.acron.scheduler.utils.Dumpable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.google.gson.TypeAdapter;
import com.google.gson.Gson;

/**
 * Describes a task: the factory class that creates its executor, its tag and extras, and its
 * timing, constraints and backoff. Builder.build returns an AnimatedView.
 */
public abstract class TaskInfo implements Dumpable, Parcelable {

    /**
     * Source-only annotations that name which constant group an int takes. They have no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BATTERY_STATUS {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NETWORK_TYPE {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BACKOFF_POLICY {
    }

    /**
     * Setters only record values, and all checks across fields run in build(). setPeriodic
     * overwrites the min and max latency flags, so its order relative to setMinLatency and
     * setMaxLatency matters.
     */
    public static class Builder {

        public final String tag;
        public final Class<?> executorFactoryClass;
        public long minLatency;
        public long maxLatency;
        public long intervalMillis;
        public int requiredNetworkType = NETWORK_TYPE_NONE;
        public int requiredBatteryState = BATTERY_STATUS_ANY;
        public boolean hasMinLatency = false;
        public boolean hasMaxLatency = false;
        public boolean periodic = false;
        public Date scheduledAt = null;
        public long initialBackoffMillis = DEFAULT_INITIAL_BACKOFF_MILLIS;
        public int backoffPolicy = DEFAULT_BACKOFF_POLICY;
        public boolean persisted = false;
        public boolean backoffCriteriaSet = false;
        public boolean requiresCharging = false;
        public boolean requiresDeviceIdle = false;
        public TaskExtra extras = new TaskExtra();
        public boolean hasConstraints = true;

        /**
         * Builder constructor for a {@link TaskInfo}.
         *
         * @param tag A unique tag used to identify this task
         * @param executorFactoryClass Implementation of a {@link TaskExecutorFactory} that creates
         *             the executor of this task.
         */
        public Builder(String tag, Class<?> executorFactoryClass) {
            this.tag = tag;
            this.executorFactoryClass = executorFactoryClass;
        }

        /**
         * Builder method to call to retrieve a {@link TaskInfo}.
         *
         * @return a {@link TaskInfo} created with the parameters provided in this builder.
         */
        public TaskInfo build() {
            // require the execution starter is a subclass of TaskExecutorFactory
            if (!TaskExecutorFactory.class.isAssignableFrom(executorFactoryClass)) {
                // A null executorFactoryClass makes isAssignableFrom throw NullPointerException
                // before this point.
                throw new IllegalArgumentException(
                        executorFactoryClass + " must be a subclass of TaskExecutorFactory");
            }

            // require a a constructor that takes a context or an empty constructor
            if (TaskInfoUtils.getFactoryConstructor(executorFactoryClass) == null) {
                throw new IllegalArgumentException(executorFactoryClass +
                        " must have an empty or one-argument constructor using Context");
            }

            // A task with none of these settings is marked as having no constraints. Periodic,
            // persisted, backoff and scheduledAt settings do not count as constraints.
            hasConstraints = hasMinLatency || hasMaxLatency || requiresCharging || requiresDeviceIdle ||
                    requiredNetworkType != NETWORK_TYPE_NONE || requiredBatteryState != BATTERY_STATUS_ANY;

            // Checked only for one-shot tasks that have a max latency. For example, min 10000 with
            // max 5000 fails, while a min latency with no max is accepted.
            if (hasMaxLatency && !periodic && minLatency > maxLatency) {
                throw new IllegalArgumentException("Min Latency can't be larger than Max Latency");
            }

            // setPeriodic(long) marks max latency as set but leaves maxLatency at 0. A periodic
            // task therefore fails here only if setMaxLatency gave a non-zero value.
            if (periodic && maxLatency != 0) {
                throw new IllegalArgumentException("Can't call setOverrideDeadline() on a periodic task.");
            }

            // Applies only when the criteria are marked as set. The three-argument
            // setBackoffCriteria with false does not trigger it.
            if (backoffCriteriaSet && requiresDeviceIdle) {
                throw new IllegalArgumentException("An idle mode job will not respect any back-off policy, " +
                        "so calling setBackoffCriteria with setRequiresDeviceIdle is an error.");
            }

            // The task id is derived from the tag, and a null scheduledAt becomes the time of this
            // build() call.
            final TaskInfo info = new AnimatedView(executorFactoryClass.getName(),
                    TaskInfoUtils.getTaskId(tag), tag, scheduledAt == null ? new Date() : scheduledAt,
                    extras, requiredNetworkType, requiredBatteryState, backoffPolicy,
                    requiresCharging, requiresDeviceIdle, persisted,
                    minLatency, periodic, intervalMillis, initialBackoffMillis, maxLatency,
                    hasMinLatency, hasMaxLatency, backoffCriteriaSet, hasConstraints);
            return info;
        }

        /**
         * Set up the back-off/retry policy.
         *
         * @param initialBackoffMillis Millisecond time interval before the first retry attempt.
         * @param backoffPolicy        The backoff policy
         */
        public Builder setBackoffCriteria(long initialBackoffMillis, @BACKOFF_POLICY int backoffPolicy) {
            // Marks the criteria as set, which build() rejects when combined with
            // requiresDeviceIdle.
            return setBackoffCriteria(initialBackoffMillis, backoffPolicy, true);
        }

        /**
         * Set extras.
         *
         * @param extras to pass to the task's execution.
         * @return this object for method chaining.
         */
        public Builder setExtras(TaskExtra extras) {
            // Stored by reference, not copied.
            this.extras = extras;
            return this;
        }

        /**
         * Set deadline which is the maximum scheduling latency.
         *
         * Note: A task can't ask for a min latency which is greater than max latency.
         *
         * @param maxLatencyMillis Milliseconds
         * @return this object for method chaining.
         */
        public Builder setMaxLatency(long maxLatencyMillis) {
            // A non-zero value here makes build() fail for a periodic task.
            this.maxLatency = maxLatencyMillis;
            this.hasMaxLatency = true;
            return this;
        }

        /**
         * Set the minimum latency to wait for the scheduling behalf of this scheduler.
         *
         * Note: A task can't ask for a min latency which is greater than max latency.
         *
         * @see #setMaxLatency(long)
         *
         * @param minLatencyMillis Milliseconds
         * @return this object for method chaining.
         */
        public Builder setMinLatency(long minLatencyMillis) {
            this.minLatency = minLatencyMillis;
            this.hasMinLatency = true;
            return this;
        }

        /**
         * Make the task periodic with the given interval, with min and max latency marked as set.
         */
        public Builder setPeriodic(long intervalMillis) {
            // Marks min and max latency as set without changing their values, which stay as before
            // (0 by default). A periodic task built this way therefore always keeps hasConstraints
            // true.
            return setPeriodic(intervalMillis, true, true, true);
        }

        /**
         * Specify that the task should be persisted across device reboots.
         *
         * @param persisted True - task should be persisted across device reboots.
         *                  False - task should not be persisted (default behaviour).
         * @return this object for method chaining.
         */
        public Builder setPersisted(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        /**
         * Battery state which the task requires for execution.
         *
         * @param requiredBatteryStatus See the constants defined in {@link TaskInfo}
         * @return this object for method chaining.
         */
        public Builder setRequiredBatteryState(@BATTERY_STATUS int requiredBatteryStatus) {
            this.requiredBatteryState = requiredBatteryStatus;
            return this;
        }

        /**
         * Specify the kind of network your task requires, or NETWORK_TYPE_NONE if the task does not
         * require network access. Defaults to {@link #NETWORK_TYPE_NONE}.
         *
         * @param requiredNetworkType The kind of network the task requires. Default
         *                            is {@link #NETWORK_TYPE_NONE}.
         * @return this object for method chaining.
         */
        public Builder setRequiredNetworkType(@NETWORK_TYPE int requiredNetworkType) {
            this.requiredNetworkType = requiredNetworkType;
            return this;
        }

        /**
         * Application to specify that the task requires the device to be plugged in to a
         * power source. Defaults to false.
         *
         * @param requiresCharging Pass {@code true} if your task should not run when the device
         *                         is not plugged in to a power source. Defaults to false
         * @return this object for method chaining.
         */
        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        /**
         * Application to specify that the task requires the device to be in an idle maintenance
         * mode. Defaults to false.
         *
         * @param requiresDeviceIdle Pass {@code true} if your task should not run when the device
         *                           is in active use. Defaults to false
         * @return this object for method chaining.
         */
        public Builder setRequiresDeviceIdle(boolean requiresDeviceIdle) {
            this.requiresDeviceIdle = requiresDeviceIdle;
            return this;
        }

        /**
         * Set the {@link Date} when this {@link TaskInfo} should be scheduled from.
         * This method allows you to specify the time of creation of the {@link TaskInfo}.
         *
         * @param scheduledAt {@link Date} to specify the time of this {@link TaskInfo} creation.
         */
        public Builder setScheduledAt(Date scheduledAt) {
            // Copied so that later changes to the caller's Date do not move the schedule time. A
            // null argument throws NullPointerException.
            this.scheduledAt = (Date) scheduledAt.clone();
            return this;
        }

        /**
         * Set up the back-off/retry policy and whether it counts as explicitly set.
         *
         * @param backoffCriteriaSet Whether the backoff criteria are marked as set
         * @return this object for method chaining.
         */
        public Builder setBackoffCriteria(long initialBackoffMillis, int backoffPolicy,
                                          boolean backoffCriteriaSet) {
            // Unlike the two-argument form, the caller decides whether the criteria count as set.
            this.backoffCriteriaSet = backoffCriteriaSet;
            this.initialBackoffMillis = initialBackoffMillis;
            this.backoffPolicy = backoffPolicy;
            return this;
        }

        /**
         * Set the interval of the task and its periodic, min latency and max latency flags.
         * @param periodic Set if this job should be periodic or single execution
         * @param hasMinLatency Set if this job should have a minimum latency or not
         * @param hasMaxLatency Set if this job should have a max latency or not
         * @return this object for method chaining.
         */
        public Builder setPeriodic(long intervalMillis,
                                   boolean periodic,
                                   boolean hasMinLatency,
                                   boolean hasMaxLatency) {
            // Overwrites any latency flags set earlier. Passing false drops a latency set before
            // from the checks in build().
            this.periodic = periodic;
            this.intervalMillis = intervalMillis;
            this.hasMinLatency = hasMinLatency;
            this.hasMaxLatency = hasMaxLatency;
            return this;
        }
    }

    /**
     * NETWORK_TYPE_NONE is the builder default, and build() treats it as no network constraint.
     */
    public static final int NETWORK_TYPE_NONE = 0;
    public static final int NETWORK_TYPE_ANY = 1;
    public static final int NETWORK_TYPE_UNMETERED = 2;

    /**
     * BATTERY_STATUS_ANY is the builder default, and build() treats it as no battery constraint.
     */
    public static final int BATTERY_STATUS_ANY = 0;
    public static final int BATTERY_STATUS_OKAY = 1;

    public static final int BACKOFF_POLICY_LINEAR = 0;
    public static final int BACKOFF_POLICY_EXPONENTIAL = 1;

    /**
     * 30 seconds, which is 30000 ms.
     */
    public static final long DEFAULT_INITIAL_BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(30);

    /**
     * Default back-off policy for backing off executions
     */
    public static final int DEFAULT_BACKOFF_POLICY = BACKOFF_POLICY_EXPONENTIAL;

    /**
     * Maximum backoff delay, 5 hrs in millis.
     */
    public static final long MAX_BACKOFF_DELAY_MILLIS = TimeUnit.HOURS.toMillis(5);

    public final Logger logger = LoggerFactory.getLogger(TaskInfo.class);

    public static TypeAdapter<TaskInfo> typeAdapter(final Gson serializer) {
        return new TaskInfoBase.TaskInfoTypeAdapter(serializer);
    }

    public abstract long getId();

    /**
     * Unique tag for the Task which should be used for cancelling.
     */
    public abstract String getTag();

    /**
     * Name of the {@link TaskExecutorFactory} class that creates the executor of this task.
     */
    public abstract String getExecutorFactoryClassName();

    /**
     * Extras passed to the execution of this task.
     */
    public abstract TaskExtra getExtras();

    /**
     * Network type (@see TaskInfo) {@link NETWORK_TYPE} which the Task requires for execution.
     */
    @NETWORK_TYPE
    public abstract int getNetworkType();

    /**
     * Battery state {@link BATTERY_STATUS} which the Task requires for execution.
     */
    @BATTERY_STATUS
    public abstract int getBatteryStatus();

    @BACKOFF_POLICY
    public abstract int getBackoffPolicy();

    public abstract long getInitialBackoffMillis();

    public abstract boolean isPersisted();

    public abstract long getMinLatencyMillis();

    public abstract long getIntervalMillis();

    public abstract boolean isPeriodic();

    public abstract boolean hasConstraints();

    public abstract boolean hasEarlyConstraint();

    public abstract boolean hasLateConstraint();

    /**
     * Returns {@code true} if the task's specified backoff policy has been set.
     */
    public abstract boolean isBackoffPolicySet();

    public abstract long getMaxLatencyMillis();

    /**
     * True if this task should have device charging constraint
     */
    public abstract boolean isRequiresCharging();

    /**
     * True if this task should have device in idle constraint
     */
    public abstract boolean isRequiresDeviceIdle();

    /**
     * The {@link Date} at which this {@link TaskInfo}
     * was scheduled.
     */
    public abstract Date getScheduledAt();

    /**
     * Calculate the max time between two executions.
     */
    public long getMaxTimeBetweenExecution() {
        // Periodic tasks use the interval, and one-shot tasks use max latency if set, otherwise
        // min latency. For example, a one-shot task with min 60000 and no max gives 60000. With
        // min latency 0 and no max, the result is 0, so isTaskExecutedInInterval then returns
        // false.
        if (isPeriodic()) {
            return getIntervalMillis();
        }
        if (hasLateConstraint()) {
            return getMaxLatencyMillis();
        }
        return getMinLatencyMillis();
    }

    @Override
    public void dump(String prefix) {
        this.logger.info(LogMessageBuilder.of(prefix, NativeCore.get(852124287))
                .append(this.toString())
                .toString());
    }
}
