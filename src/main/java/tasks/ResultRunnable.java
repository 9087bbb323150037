package tasks;

import com.ralnevio.documentreader.api.f0_2;
import com.ralnevio.documentreader.api.CoreInitResult;

/**
 * Hands the outcome of a reader core initialisation (f0_2) to its finish callback; f0_2 posts it
 * on the main thread. A bare result code gives an outcome with only that code set.
 */
public final class ResultRunnable implements Runnable {
    public final f0_2 task;
    public final CoreInitResult result;

    public ResultRunnable(f0_2 task, int code) {
        this(task, new CoreInitResult());
        result.e = code;
    }

    public ResultRunnable(f0_2 task, CoreInitResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.c.onResultReceived(result);
    }
}
