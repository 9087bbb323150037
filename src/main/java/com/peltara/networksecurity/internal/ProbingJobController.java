package com.peltara.networksecurity.internal;

import com.peltara.bluffdale.enums.ProbingTrigger;

/**
 * Starts and cancels probe runs for the module.
 */
public final class ProbingJobController {
    public final ProbingJobScheduler scheduler;

    public ProbingJobController(ProbingJobScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void requestProbing(ProbingTrigger probingTrigger) {
        scheduler.scheduleProbing(probingTrigger);
    }

    public void cancelProbing() {
        scheduler.cancel();
    }
}
