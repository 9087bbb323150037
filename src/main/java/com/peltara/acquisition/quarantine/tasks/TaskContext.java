package com.peltara.acquisition.quarantine.tasks;

import com.peltara.acquisition.quarantine.CandidateLocation.CandidateLocator;
import com.peltara.acquisition.quarantine.quota.QuotaChecker;
import com.peltara.newsroom.acquisition.quarantine.camouflage.XorCamouflage;

/**
 * Collaborators shared by the quarantine tasks.
 */
public final class TaskContext {
    public final QuotaChecker quotaChecker;
    public final CandidateLocator recordLookup;
    public final XorCamouflage camouflage;
    /**
     * A do-nothing task for statuses that need no work. It holds no state, so one shared instance
     * serves every dispatch.
     */
    public static final Runnable NO_OP = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * One context is shared by the tasks, so they all use the same quota checker, locator and
     * camouflage.
     */
    public TaskContext(
            CandidateLocator recordLookup,
            QuotaChecker quotaChecker,
            XorCamouflage camouflage
    ) {
        this.quotaChecker = quotaChecker;
        this.recordLookup = recordLookup;
        this.camouflage = camouflage;
    }
}
