/*
 * Runs a pluggable task executor named in the job's input data. runWork loads the executor through
 * the inherited taskHelper and copies every input entry as text into a FlagMap. It wraps that map
 * with this worker's name in a TaskContext and maps the executor's outcome flags onto a
 * WorkManager Result. Load problems return Failure, which makes BaseWorker.handleResult cancel
 * that executor's work and clear its state. Runtime errors during execution return Retry.
 * getWorkName picks the name from the job's tags.
 */
package com.peltara.workmanagercore.internal;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker.Result;

import com.peltara.acron.scheduler.TaskExecutor;
import org.slf4j.Logger;

import java.util.Map;
import java.util.Set;

import app.strings.StringTable;

import app.executor.TaskExecutorLoader;
import app.executor.InvalidExecutorClassException;
import app.executor.ExecutorLoadException;
import app.executor.NullExecutorException;

import app.task.FlagMap;

import kotlinx.coroutines.scheduling.TaskContext;

import app.probe.model.ProbeMode;

import org.slf4j.LoggerFactory;

public class WorkManagerWorker extends BaseWorker {
    /**
     * Set once in the constructor from the tags, so every TaskContext this instance builds carries
     * the same name.
     */
    public final String workName;
    public final Logger logger12 = LoggerFactory.getLogger(WorkManagerWorker.class.getName());

    public TaskExecutor taskExecutor;

    public WorkManagerWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        workName = getWorkName();
        describe();
    }

    @Override
    public final void onStopped() {
        // Drops the loaded executor reference when WorkManager stops the job, then keeps the base
        // logging.
        taskExecutor = null;
        super.onStopped();
    }

    @Override
    public final Result runWork() {
        // Find the task executor name
        Object taskExecutorValue = getInputData().getKeyValueMap().get(StringTable.get(14413));
        String taskExecutorName = taskExecutorValue instanceof String ? (String) taskExecutorValue : null;
        // A missing key, a non-String value or an empty string all end in Failure at the else
        // branch below.
        if (taskExecutorName != null && !taskExecutorName.isEmpty()) {
            // lets load the task
            try {
                // Each of the three load errors maps to Failure rather than Retry, so it is not
                // attempted again.
                taskExecutor = taskHelper.loadExecutor(taskExecutorName);
                describe();
            } catch (InvalidExecutorClassException ex) {
                logger12.error(describe() + StringTable.get(14417) + taskExecutorName + StringTable.get(14418), ex);
                return new Result.Failure();
            } catch (ExecutorLoadException ex) {
                logger12.error(describe() + StringTable.get(14416) + taskExecutorName, ex);
                return new Result.Failure();
            } catch (NullExecutorException ex) {
                logger12.error(describe() + StringTable.get(14415), ex);
                return new Result.Failure();
            }

            // calculated input data
            Map<String, Object> inputData = getInputData().getKeyValueMap();
            FlagMap flags = new FlagMap();
            // Every input entry is copied as text with String.valueOf, e.g. a Long 5 becomes "5".
            // The executor sees all keys, including the one naming it.
            if (!inputData.isEmpty()) {
                for (String key : inputData.keySet()) {
                    flags.values.put(key, String.valueOf(inputData.get(key)));
                }
            }
            TaskContext taskContext = new TaskContext(workName, flags);

            ProbeMode result = null;
            try {
                result = taskExecutor.execute(taskContext);
                // shouldRetry is checked before failed, so a result with both set gives Retry. A
                // null result throws here and the catch below turns it into Retry.
                if (result.shouldRetry) {
                    return new Result.Retry();
                } else if (result.failed) {
                    return new Result.Failure();
                } else {
                    return new Result.Success();
                }

            } catch (RuntimeException ex) {
                logger12.error(describe() + StringTable.get(14414), ex);
                return new Result.Retry();
            }
        } else {
            logger12.error(StringTable.get(14419), describe());
            return new Result.Failure();
        }
    }

    @Override
    public final String describe() {
        return new StringBuilder().append(StringTable.get(14420)).append(getWorkName()).append(StringTable.get(14421)).append(getId()).append(StringTable.get(14422)).toString();
    }

    @Override
    public final String getWorkName() {
        Set<String> tags = getTags();
        // Prefers the first tag that isLoadableExecutorName accepts, else the first tag in
        // iteration order; with no tags a fixed string is returned.
        if (tags != null && !tags.isEmpty()) {
            for (final String curTagName : tags) {
                if (TaskExecutorLoader.isLoadableExecutorName(curTagName)) {
                    return curTagName;
                }
            }
            String workName = tags.iterator().next();
            return workName;
        }
        return StringTable.get(14423);
    }

}
