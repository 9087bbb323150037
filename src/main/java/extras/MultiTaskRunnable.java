package extras;

import app.scan.viewmodel.ScanViewModel;

/**
 * A delayed task of the document scan, chosen by taskId; 5 is the scan's timeout: it signals
 * doneSignal, whose observer ends the reading with the timeout result.
 */
public final class MultiTaskRunnable implements Runnable {
    public final Object taskTarget;
    public final int taskId;

    public MultiTaskRunnable(Object taskTarget, int taskId) {
        this.taskTarget = taskTarget;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        ScanViewModel viewModel = (ScanViewModel) taskTarget;
        viewModel.doneSignal.setValue(null);
    }
}
