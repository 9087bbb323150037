package app.work.jobs;

import android.app.job.JobInfo;

// Helper class to access APIs for setTraceTag.
public final class JobTraceTags {
    /**
     * Attaches the given string to the job being built as its trace tag.
     */
    public static void applyTraceTag(JobInfo.Builder builder, String str) {
        builder.setTraceTag(str);
    }
}
