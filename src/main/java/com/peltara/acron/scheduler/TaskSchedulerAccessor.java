package com.peltara.acron.scheduler;

/**
 * Gives the task scheduler, once the scheduler is initialized.
 */
public interface TaskSchedulerAccessor {

    TaskScheduler get();

    void initialize();
}
