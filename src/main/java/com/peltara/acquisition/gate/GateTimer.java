package com.peltara.acquisition.gate;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Controls the opening a {@code Gate} after a certain period of time has passed.
 */
public final class GateTimer {

    public final Gate gate;

    public final ScheduledExecutorService executor;

    // Scheduled reopen tasks, guarded by lock.
    public final ArrayList<ScheduledFuture<?>> scheduledTasks = new ArrayList<>();

    public final Object lock = new Object();

    /**
     * Latest requested reopen time in epoch millis; 0 means none pending.
     */
    public long reopenAt = 0;

    /**
     * Single scheduled reopen task, it checks if it has to be executed, and then reopens the gate.
     */
    public final class ReopenTask implements Runnable {
        private long end;

        @Override
        public void run() {
            synchronized (lock) {
                // A task whose deadline is no longer the latest does nothing. With delays of 5000
                // then 1000 ms, the 1000 ms task fires first, finds reopenAt still ahead, and
                // skips. Each task compares its own deadline, not the clock, so one that runs a
                // moment early still reopens.
                if (end >= reopenAt){
                    gate.open();
                }
            }
        }
    }

    public GateTimer(Gate gate, ScheduledExecutorService executor) {
        this.gate = gate;
        this.executor = executor;
    }

    public void scheduleReopen(long delay) {
        synchronized (lock) {
            gate.close();
            // Taking the max means a shorter delay never brings reopening forward.
            long end = System.currentTimeMillis() + delay;
            reopenAt = Math.max(reopenAt, end);
            ReopenTask task = new ReopenTask();
            task.end = end;
            scheduledTasks.removeIf(ScheduledFuture::isDone);
            scheduledTasks.add(executor.schedule(task, delay, TimeUnit.MILLISECONDS));
        }
    }

    /**
     * Cancels all reopen tasks.
     */
    public void cancelAll() {
        synchronized (lock) {
            for (ScheduledFuture<?> task : scheduledTasks) {
                task.cancel(false);
            }
            scheduledTasks.clear();
            // Opens immediately and clears the deadline. A task already running may still call
            // open, which is then a no-op.
            gate.open();
            reopenAt = 0;
        }
    }
}
