package com.peltara.workmanagercore.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;

import app.strings.NativeCore;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * WorkManager's worker runs the executor that the task's factory makes, with the task's tag and
 * extras, records the run, and asks for a retry when the executor fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkManagerWorkerTest {
    static ExecutionParams ran;

    public static class Factory implements TaskExecutorFactory {
        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            return new TaskExecutor() {
                @Override
                public ExecutionResult onRunTask(ExecutionParams params) {
                    ran = params;
                    if (params.getExtras().containsKey("fail")) {
                        throw new IllegalStateException("scan failed");
                    }
                    return ExecutionResult.RESULT_SUCCESS;
                }

                @Override
                public ExecutionResult onTaskConditionChanged(ExecutionParams params) {
                    return null;
                }
            };
        }
    }

    private static WorkManagerWorker worker(Data.Builder input) {
        input.putString(NativeCore.get(1322840507), Factory.class.getName());
        return new WorkManagerWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(UUID.randomUUID(),
                input.build(), Collections.singletonList("scan-task"), new WorkerParameters.RuntimeExtras(), 1, 0,
                Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null));
    }

    @Test
    public void runsTheTasksExecutorAndRetriesWhenItFails() {
        WorkManagerWorker worker = worker(new Data.Builder().putString("package", "com.example"));
        assertEquals(new ListenableWorker.Result.Success(), worker.doWork());
        assertEquals("scan-task", ran.getTag());
        assertEquals("com.example", ran.getExtras().getString("package"));
        assertEquals(1, worker.retryPrefs.getExecutionCount("scan-task"));

        assertEquals(new ListenableWorker.Result.Retry(), worker(new Data.Builder().putString("fail", "1")).doWork());
        assertEquals(2, worker.retryPrefs.getExecutionCount("scan-task"));
    }
}
