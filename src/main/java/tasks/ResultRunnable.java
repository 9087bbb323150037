package tasks;

import com.ralnevio.documentreader.api.CoreInitTask;
import com.ralnevio.documentreader.api.CoreInitResult;

/**
 * Hands the outcome of a reader core initialisation (CoreInitTask) to its finish callback; CoreInitTask posts it
 * on the main thread. A bare result code gives an outcome with only that code set.
 */
public final class ResultRunnable implements Runnable {
    public final CoreInitTask task;
    public final CoreInitResult result;

    public ResultRunnable(CoreInitTask task, int code) {
        this(task, new CoreInitResult());
        result.resultCode = code;
    }

    public ResultRunnable(CoreInitTask task, CoreInitResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.c.onResultReceived(result);
    }
}
