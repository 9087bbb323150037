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
        AcronManager manager;
        // The class lock ensures that only one AcronManager is ever created.
        synchronized (AcronManager.class) {
            if (AcronManager.instance == null) {
                AcronManager.instance = new AcronManager();
            }
            manager = AcronManager.instance;
        }
        manager.getTaskStore().removeTaskById(jobId);
    }
}
