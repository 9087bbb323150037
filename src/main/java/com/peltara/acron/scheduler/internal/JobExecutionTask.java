package com.peltara.acron.scheduler.internal;

/**
 * Runs on the service executor and removes the job with this id from the shared job store.
 */
public final class JobExecutionTask implements Runnable {

    public final int jobId;

    public JobExecutionTask(int jobId) {
        this.jobId = jobId;
    }

    @Override
    public final void run() {
        // lazily create the shared scheduler manager
        SchedulerManager manager;
        // The class lock ensures that only one SchedulerManager is ever created.
        synchronized (SchedulerManager.class) {
            if (SchedulerManager.sInstance == null) {
                SchedulerManager.sInstance = new SchedulerManager();
            }
            manager = SchedulerManager.sInstance;
        }
        manager.getJobStore().removeById(jobId);
    }
}
