/*
 * Returns a JobScheduler limited to the WorkManager system job namespace, which keeps those jobs
 * apart from the app's other scheduled jobs.
 */
package app.work.jobs;

import android.app.job.JobScheduler;

public final class JobSchedulerNamespaces {
    public static JobScheduler forWorkNamespace(JobScheduler jobScheduler) {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
