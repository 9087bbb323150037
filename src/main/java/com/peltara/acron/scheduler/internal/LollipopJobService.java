package com.peltara.acron.scheduler.internal;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Pair;
import android.util.SparseArray;

import org.slf4j.Logger;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import text.StringFormatter;
import logging.LogFactory;
import app.strings.StringTable;
import text.StringBuilders;
import org.apache.commons.lang3.concurrent.BasicThreadFactory;

/**
 * {@link JobService} that runs scheduled tasks on a background executor and
 * finishes them after a timeout.
 */
@TargetApi(21)
public class LollipopJobService extends JobService {
    static {
        StringTable.init(LollipopJobService.class, 1301);
    }

    private static final Logger sLogger = LogFactory.getLogger(LollipopJobService.class.getName());

    /**
     * Subtracted from the forced job execution timeouts below.
     */
    private static final long MAX_JOB_EXEC_TIMEOUT_OFFSET = TimeUnit.SECONDS.toMillis(
            10);  //10 sec

    /**
     * Timeout of one minute less the offset.
     */
    private static final long LOLLIPOP_FORCED_JOB_EXEC_TIMEOUT =
            TimeUnit.MINUTES.toMillis(1) - MAX_JOB_EXEC_TIMEOUT_OFFSET;

    /**
     * Ten minutes less the offset: 600000 - 10000 = 590000 ms.
     */
    private static final long AFTER_LOLLIPOP_FORCED_JOB_EXEC_TIMEOUT =
            TimeUnit.MINUTES.toMillis(10) - MAX_JOB_EXEC_TIMEOUT_OFFSET;

    private static ExecutorService sExecutorService;

    static {
        BasicThreadFactory.Builder threadFactoryBuilder = new BasicThreadFactory.Builder();
        threadFactoryBuilder.namingPattern(StringTable.get(1163));
        threadFactoryBuilder.daemon(false);
        BasicThreadFactory threadFactory = threadFactoryBuilder.build();
        // Five fixed non-daemon threads with an unbounded queue, so extra jobs wait in the queue
        // instead of being rejected while the pool is running.
        sExecutorService = new ThreadPoolExecutor(5, 5, 1L, TimeUnit.MINUTES,
                new LinkedBlockingQueue<Runnable>(), threadFactory);
    }

    /**
     * Returns the Lollipop timeout on API 21 and 22, and 590000 ms on later API levels.
     */
    private static long getMaxJobExecutionTimeout() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return LOLLIPOP_FORCED_JOB_EXEC_TIMEOUT;
        }
        return AFTER_LOLLIPOP_FORCED_JOB_EXEC_TIMEOUT;
    }

    private static final int MAX_THREADS_POOL = 0;
    private static final long THREADS_KEEPALIVE_MINUTES = 0;

    /**
     * Lock held while a job is being completed.
     */
    final static Object JOB_MAP_LOCK = new Object();

    /**
     * Service and parameters of the running jobs, keyed by job id.
     */
    private static final ConcurrentHashMap<Integer, Pair<JobService, JobParameters>> mJobParamsMap =
            new ConcurrentHashMap<>();


    /**
     * Timeout timers of the running jobs, keyed by job id.
     */
    private static final SparseArray<Timer> mTimerMap = new SparseArray<>();


    /**
     * Completes a job at most once. The first caller removes the entry, and any later call finds
     * no pair and gets the result back with reschedule forced to false.
     */
    public static ResultState onTaskComplete(String tag, final int jobId, boolean forceFinished,
                                           ResultState result) {
        // JOB_MAP_LOCK keeps the lookup, the removal and the timer cancellation together when
        // completions race.
        synchronized (JOB_MAP_LOCK) {
            Pair<JobService, JobParameters> pair =
                    mJobParamsMap.get(jobId);
            if (pair == null) {
                sLogger.getClass();
                return new ResultState(result.result, forceFinished, false);
            } else {
                mJobParamsMap.remove(jobId);
                // No timer means the timeout already called jobFinished. jobFinished is not called
                // again, and a reschedule request is dropped with an error log.
                if (!removeTaskTimer(jobId, tag)) {
                    if (result.retry) {
                        sLogger.error(StringTable.get(1165) + jobId +
                                StringTable.get(1166) + tag + StringTable.get(1167));
                        return new ResultState(result.result, forceFinished, false);
                    }
                    return result;
                }

                JobService service = pair.first;
                JobParameters jobParams = pair.second;
                if (jobParams == null || service == null) {
                    sLogger.warn(StringTable.get(1164) + jobParams + StringTable.get(1168)
                            + service);
                    return result;
                }
                // The reschedule flag from the result decides whether the system runs the job
                // again.
                service.jobFinished(jobParams, result.retry);

                sLogger.getClass();
            }
        }
        return result;
    }

    /**
     * The entry is removed either way. Returns false when no timer was registered or it was
     * already removed.
     */
    private static boolean removeTaskTimer(int jobId, String tag) {
        Timer timer = mTimerMap.get(jobId);
        mTimerMap.remove(jobId);
        if (timer == null) {
            sLogger.warn(StringTable.get(1169), jobId, tag);
            return false;
        }
        timer.cancel();
        sLogger.getClass();
        return true;
    }

    /**
     * One timer per job id, firing once after getMaxJobExecutionTimeout().
     */
    private void startTimeoutTimer(final JobParameters jobParameters) {
        final int jobId = jobParameters.getJobId();
        Timer timer = new Timer(StringFormatter.join(jobId, StringTable.get(1170)));
        sLogger.getClass();

        mTimerMap.put(jobId, timer);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // finish the job and drop its timer once the timeout expires
                sLogger.warn(StringTable.get(41569) + jobId + StringTable.get(41570));

                // A timeout finishes the job without rescheduling. Removing the entry and the
                // timer makes a later onTaskComplete skip its own jobFinished call.
                synchronized (JOB_MAP_LOCK) {
                    if (!removeTaskTimer(jobId, StringTable.get(41571))) {
                        return;
                    }
                    mJobParamsMap.remove(jobId);
                    jobFinished(jobParameters, false);
                }
            }
        }, getMaxJobExecutionTimeout());
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        sLogger.getClass();

        final int jobId = jobParameters.getJobId();
        // don't start same job
        if (mJobParamsMap.get(jobId) != null) {
            return false;
        }
        // The entry must be in place before the task is submitted so that onTaskComplete can find
        // it.
        mJobParamsMap.put(jobId, new Pair<>(this, jobParameters));

        // Start the jobFinished timer.
        startTimeoutTimer(jobParameters);

        try {
            sExecutorService.submit(new JobExecutionTask(jobId));
        } catch (RejectedExecutionException e) {
            sLogger.error(StringBuilders.newBuilderWithInt(
                            jobId, StringTable.get(1171), StringTable.get(1172)).append(e.getMessage()).toString(),
                    e);
            // Finish the job right away and ask for it to be rescheduled.
            jobFinished(jobParameters, true);
            return false;
        }
        // True means work continues on the executor until jobFinished is called.
        return true;

    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        sLogger.getClass();

        // Returning true asks the system to reschedule a stopped job. The running task is not
        // cancelled here; only its entry and timeout timer are dropped.
        final int jobId = jobParameters.getJobId();
        synchronized (JOB_MAP_LOCK) {
            mJobParamsMap.remove(jobId);
            removeTaskTimer(jobId, "onStopJob");
        }
        return true;
    }
}
