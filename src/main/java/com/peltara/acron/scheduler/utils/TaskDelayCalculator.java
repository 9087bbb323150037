package com.peltara.acron.scheduler.utils;

import android.annotation.SuppressLint;

import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.acron.scheduler.utils.internal.SchedulerInternals;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Class to provide a delay for a given {@link TaskInfo}.
 */
public final class TaskDelayCalculator {

    /**
     * Floor for every computed delay, 5 s = 5000 ms, one-time tasks included.
     */
    public static final long MIN_DEFAULT_TASK_EXECUTION_DELAY_PERIODICTASK =
      TimeUnit.SECONDS.toMillis(5);

    public final Logger log = LoggerFactory.getLogger(getClass());
    public final SchedulerInternals clock;
    public final SecureRandom random;

    /**
     * Create an instance of TaskDelayCalculator.
     * @param clock the {@link SchedulerInternals}
     */
    @SuppressLint("TrulyRandom")
    public TaskDelayCalculator(SchedulerInternals clock) {
        // One generator per calculator; nextDouble gives the jitter fraction in [0, 1).
        this.random = new SecureRandom();
        this.clock = clock;
    }

    /**
     * Compute the delay in millis after which a task should be executed.
     * @param info  The task info the compute delay
     * @param now The time the remaining latency is measured from
     * @return the delay in millis
     */
    public final long computeDelay(TaskInfo info, Date now) {
        // A random jitter is added to the delay. Its window is a fraction of the
        // requested period, or for a one-time task either the span between min and
        // max latency or a fraction of the min latency.

        // 1. Preprocess base latency
        long interval = 0;
        final long nowinMilliSeconds = now.getTime();
        if (info.isPeriodic()) {
            interval = info.getIntervalMillis();
            // Multiplying a long by 0.05 truncates: 60000 ms gives a 3000 ms window, 10 ms gives
            // 0.
            interval *= 0.05;
        } else {
            // For a one-time task with a late constraint the whole latency span is the
            // jitter window, otherwise a 5% fraction of the min latency.
            if (info.hasLateConstraint()) {
                interval = info.getMaxLatencyMillis() - info.getMinLatencyMillis();
            } else {
                interval = info.getMinLatencyMillis();
                interval *= 0.05;
            }
        }

        // 2. Sanity check before jitter computation
        long delay = 0;
        // A zero or negative window, e.g. max latency below min latency, leaves the jitter at 0.
        if (interval > 0) {
            // Now that we have an expected base delay, introduce jitter for some smearing.
            delay = (long) (interval * this.random.nextDouble());
        }

        // 3. Read remaining latency from TaskInfo
        long remainingLatency = info.getMaxTimeBetweenExecution();

        // 4. Subtract the time that has passed since the given date
        final long passedTimedMilli = System.currentTimeMillis() - nowinMilliSeconds;
        // A `now` later than the system clock drops the remaining latency to 0 instead of
        // extending it.
        if (passedTimedMilli < 0) {
        	remainingLatency = 0;
        } else {
        	remainingLatency -= passedTimedMilli;
        }
        // Clamped so an overdue task never yields a negative base.
        remainingLatency = Math.max(0, remainingLatency);

        // 5. Field relative delay calculation
        if (info.hasLateConstraint()) {
            // A late constraint pulls the delay earlier, otherwise it is pushed later: remaining
            // 10000 ms with jitter 2000 ms gives 8000 or 12000 ms.
            delay = remainingLatency - delay;
        } else {
            delay = remainingLatency + delay;
        }

        // 6. Enforce the minimum delay
        delay = Math.max(MIN_DEFAULT_TASK_EXECUTION_DELAY_PERIODICTASK, delay);

        // Never below 5000 ms, even when the jitter exceeds the remaining latency.
        return delay;
    }
}
