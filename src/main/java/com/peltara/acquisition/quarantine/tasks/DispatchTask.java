package com.peltara.acquisition.quarantine.tasks;

import com.peltara.acquisition.UploadQueue;
import com.peltara.acquisition.quarantine.CandidateRecord;
import com.peltara.newsroom.storage.PersistentCollection;

/**
 * Dispatches items in the collection to sub-tasks, switching over the status of each record.
 */
public final class DispatchTask implements Runnable {

    public final TaskContext context;
    public final PersistentCollection collection;
    public final UploadQueue listener;

    public DispatchTask(PersistentCollection collection, TaskContext context, UploadQueue listener) {
        this.collection = collection;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each record's task runs synchronously on the calling thread before the next record is
        // read.
        for (Object i : collection) {
            CandidateRecord candidate = (CandidateRecord) i;
            Runnable task;
            switch (candidate.status) {
                // STAGED records are camouflaged into quarantine. REMOVED records have their file
                // and record deleted. Any other status, such as ACQ_COMPLETE, is left alone.
                case CandidateRecord.Status.STAGED:
                    task = new CamouflageTask(context.recordLookup.locate(candidate), collection, context.quotaChecker, context.camouflage, listener);
                    break;
                case CandidateRecord.Status.REMOVED:
                    task = new DeleteFileTask(context.recordLookup.locate(candidate), collection);
                    break;
                default:
                    // Do nothing
                    task = context.NO_OP;
                    break;
            }

            task.run();
        }
    }

}
