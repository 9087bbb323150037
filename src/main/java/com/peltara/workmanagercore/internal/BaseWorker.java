/*
 * Runs a scheduled task and tracks it per task name: doWork stores the time of each attempt and
 * bumps a run count in shared preferences, then calls the subclass's runWork and passes the Result
 * to handleResult. Any Exception from runWork becomes Retry. When the final result equals a
 * Failure, handleResult picks an executor name from the worker's tags and cancels the work queued
 * under that name. It then removes that executor's cached and stored settings and deletes its
 * timestamp and count entries, so a later run starts afresh.
 */
package com.peltara.workmanagercore.internal;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.peltara.workmanagercore.internal.helper.TaskExecutorLoader;

import org.slf4j.Logger;

import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.strings.StringTable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.peltara.acron.utils.TaskInfoTypeAdapterFactory;

import com.peltara.workmanagercore.internal.persistence.SharedPreferenceTaskExecutionInfoStore;
import com.peltara.workmanagercore.internal.persistence.SharedPreferencesTaskInfoStore;

import app.util2.DnUtils;

import org.slf4j.LoggerFactory;

import com.peltara.androidcrypt.secureprefs.SecureSharedPreferences;

import com.peltara.androidcrypt.utils.ObfuscationUtils;

/**
 * Concrete jobs {@link Worker} should extend to define running of scheduled jobs/tasks.
 * Please also look at {@link BaseWorker#runWork} class.
 */
public abstract class BaseWorker extends Worker {
    public final Context appContext;
    public final WorkerParameters workerParams;

    /**
     * doWork writes both of this store's entries before every run, and handleResult deletes them
     * when an executor fails.
     */
    public final SharedPreferenceTaskExecutionInfoStore retryPrefs;
    public final DnUtils retryPolicy;
    public final TaskExecutorLoader taskHelper;

    public final Logger logger;

    /**
     * Does the subclass's actual work; doWork turns any Exception thrown here into Retry rather
     * than letting it escape.
     */
    public abstract Result runWork();
    public abstract String describe();
    /**
     * Name under which doWork keys this task's timestamp and run count.
     */
    public abstract String getWorkName();

    public BaseWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        logger = LoggerFactory.getLogger(BaseWorker.class.getName());
        taskHelper = new TaskExecutorLoader(context);
        // This file holds each task name's last-invoked time and
        // call count.
        retryPrefs = new SharedPreferenceTaskExecutionInfoStore(getApplicationContext().getSharedPreferences(StringTable.get(9914), Context.MODE_PRIVATE));
        retryPolicy = new DnUtils(4);
        this.workerParams = workerParams;
        this.appContext = context;
    }

    @Override
    public void onStopped() {
        // Only logs the stop with this worker's label; no stored timestamp, count or setting is
        // changed here.
        logger.error(StringTable.get(9915), describe());
    }


    /**
     * Derive class should not override this to implement Work functionality. Derive classes
     * should implement {@link BaseWorker#runWork} to implement their functionality
     */
    @Override
    public final Result doWork() {
        final String taskName = getWorkName();
        describe();

        SharedPreferences preferences = retryPrefs.preferences;
        // Zero is the default, meaning no earlier run has been recorded under this name.
        long lastInvokedTimeInMillis = preferences.getLong(retryPrefs.getLastExecutionTimestampKey(taskName), 0L);

        if (lastInvokedTimeInMillis != 0) {
            long elapsedMillis = System.currentTimeMillis() - lastInvokedTimeInMillis;
            long elapsedMinutes = elapsedMillis / TimeUnit.MINUTES.toMillis(1);
            long elapsedHours = elapsedMillis / TimeUnit.HOURS.toMillis(1);
            new Date(lastInvokedTimeInMillis).toString();
        }

        final int numOfTimesCalled = preferences.getInt(retryPrefs.getExecutionCountKey(taskName), 0);

        if (numOfTimesCalled != 0) {
            Locale locale = Locale.ENGLISH;
        }

        Object schedulingValue = workerParams.getInputData().getKeyValueMap().get(StringTable.get(9916));
        final long timeSinceSchedulingOfTask = schedulingValue instanceof Long ? (Long) schedulingValue : 0;
        if (timeSinceSchedulingOfTask != 0) {
            final long minutesSinceScheduling = timeSinceSchedulingOfTask / TimeUnit.MINUTES.toMillis(1);
            TimeUnit.HOURS.toMillis(1);
        }
        describe();
        final boolean regularlyScheduled = workerParams.getInputData().getKeyValueMap().get(StringTable.get(9917)) instanceof String;

        // Record the attempt to run the task
        long lastInvokedTime = System.currentTimeMillis();
        preferences.edit().putLong(retryPrefs.getLastExecutionTimestampKey(taskName), lastInvokedTime).apply();
        // apply() updates the in-memory map at once, so this read already sees the store above.
        // The count therefore includes the current attempt: a first run goes from 0 to 1.
        int timesCalled = preferences.getInt(retryPrefs.getExecutionCountKey(taskName), 0) + 1;
        preferences.edit().putInt(retryPrefs.getExecutionCountKey(taskName), timesCalled).apply();

        // And do the task
        Result result = new Result.Success();
        // Every normal path overwrites the initial Success, either with runWork's return or with
        // Retry on an Exception. An Error is not caught, so it propagates, and the finally block
        // passes the initial Success to handleResult.
        try {
            result = runWork();
        } catch (Exception ex) {
            logger.error(String.format(StringTable.get(9918), describe(), ex.getCause()), ex);
            result = new Result.Retry();
        } finally {
            // Runs for every outcome, so cleanup depends only on the final Result value.
            handleResult(result);
        }
        return result;
    }

    public final void handleResult(Result result) {
        // Only a result equal to a freshly built Failure triggers cleanup. Success and Retry leave
        // all state, including the run counters, in place.
        if (new Result.Failure().equals(result)) {
            // Find the task executor name
            // Though task basically is a Worker we want to preserve it's name.
            // So find the executor name from the Worker's tags
            String taskExecutorName;
            Set<String> tags = getTags();

            // Starts from the first tag but replaces it with the first tag that passes
            // isValidExecutorName. With tags {a, b} where only b is valid, b is chosen.
            if (tags != null && !tags.isEmpty()) {
                taskExecutorName = tags.iterator().next();
                for (String tag : tags) {
                    if (TaskExecutorLoader.isValidExecutorName(tag)) {
                        taskExecutorName = tag;
                        break;
                    }
                }
            } else {
                taskExecutorName = StringTable.get(9919);
            }

            // This is paranoid check
            if (TaskExecutorLoader.isValidExecutorName(taskExecutorName)) {
                describe();

                // Cancel the executor's work and clear its cached settings and retry counters
                WorkManagerImpl workManager = WorkManagerImpl.getInstance(getApplicationContext());
                CancelWorkRunnable cancelRunnable = CancelWorkRunnable.forName(taskExecutorName, workManager, true);
                // Cancellation of all work under this unique name is handed to WorkManager's own
                // task thread rather than run on this worker's thread.
                workManager.getWorkTaskExecutor().executeOnTaskThread(cancelRunnable);

                String settingsName = StringTable.get(9920);
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(settingsName, Context.MODE_PRIVATE);
                GsonBuilder configBuilder = new GsonBuilder();
                configBuilder.registerTypeAdapterFactory(new TaskInfoTypeAdapterFactory());
                Gson gson = configBuilder.create();
                // This wrapper and the plain SharedPreferences open the same named file, so the
                // removals below act on that one file.
                SecureSharedPreferences settingsCache = new SecureSharedPreferences(appContext.getSharedPreferences(settingsName, Context.MODE_PRIVATE), ObfuscationUtils.getInstance());
                new SharedPreferencesTaskInfoStore(sharedPreferences, gson, settingsCache);
                // Drops the name from whichever in-memory cache holds it, checking valueCache
                // first. If neither holds it, an error is logged, but the stored keys below are
                // still removed.
                if (settingsCache.valueCache.containsKey(taskExecutorName)) {
                    settingsCache.valueCache.remove(taskExecutorName);
                } else if (settingsCache.setCache.containsKey(taskExecutorName)) {
                    settingsCache.setCache.remove(taskExecutorName);
                } else {
                    SecureSharedPreferences.LOG.error(StringTable.get(9921), taskExecutorName);
                }
                // Removes both the entry under the bare name and the one under the name plus a
                // suffix.
                settingsCache.prefs.edit()
                        .remove(taskExecutorName.concat(StringTable.get(9922)))
                        .remove(taskExecutorName)
                        .apply();
                // Clears the counters so a later run of the same executor counts again from zero.
                retryPrefs.preferences.edit()
                        .remove(retryPrefs.getLastExecutionTimestampKey(taskExecutorName))
                        .remove(retryPrefs.getExecutionCountKey(taskExecutorName))
                        .apply();

                final String workName = getWorkName();
                logger.error(StringTable.get(9923), workName);
            }
        }
    }

}
