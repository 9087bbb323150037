package com.peltara.acquisition.quarantine;

import android.annotation.SuppressLint;

import com.peltara.acquisition.BinarySource;
import com.peltara.acquisition.UploadQueue;
import com.peltara.newsroom.storage.PersistentCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

public final class ExecutorQuarantineManager implements QuarantineManager {

    public static final Logger log = LoggerFactory.getLogger(ExecutorQuarantineManager.class);
    public final PersistentCollection collection;
    public final com.peltara.acquisition.quarantine.tasks.TaskContext dirs;
    public final ScheduledExecutorService executor;

    /**
     * Class constructor
     *
     * @param collection sqlite records holder
     * @param dirs locations for persistent quarantined files
     * @param scheduledExecutorService executor running the tasks
     */
    public ExecutorQuarantineManager(
            PersistentCollection collection,
            com.peltara.acquisition.quarantine.tasks.TaskContext dirs,
            ScheduledExecutorService scheduledExecutorService) {
        this.collection = collection;
        this.dirs = dirs;
        this.executor = scheduledExecutorService;
    }

    /**
     * The sweep starts at once and repeats every 60 minutes, dispatching with no upload queue. If
     * the executor is already closed, this is logged and no sweep is scheduled.
     */
    @SuppressLint("DiscouragedApi")
    @Override
    public void scheduleSweep() {
        try {
            executor.scheduleAtFixedRate(
                    new com.peltara.acquisition.quarantine.tasks.DispatchTask(
                            collection,
                            dirs,
                            null),
                    0L,
                    60L,
                    TimeUnit.MINUTES
            );
        } catch (RejectedExecutionException e) {
            log.warn(
                    "ExecutorService already closed, not accepting new tasks {}",
                    "(scheduleSweep)"
            );
        }
    }

    /**
     * After shutdown() new submissions are rejected; every other method catches this and logs it
     * instead of throwing.
     */
    @Override
    public void close() {
        executor.shutdown();
    }

    @Override
    public void quarantineCandidates(ArrayList acquisitionItems, UploadQueue uploadQueue) {
        // Camouflaged items are skipped because they report no installed path. Every other item
        // must be a BinarySource or the cast throws. New records start at status 1.
        ArrayList<CandidateRecord> candidates = new ArrayList<>(acquisitionItems.size());
        for (Object item : acquisitionItems) {
            if (!(item instanceof CamouflagedAcquisitionItem)) {
                BinarySource acquisitionItem = (BinarySource) item;
                candidates.add(new CandidateRecord(
                        acquisitionItem.getSha1(),
                        acquisitionItem.getSize(),
                        acquisitionItem.getInstalledPath(),
                        1
                ));
            }
        }
        // Adding records is submitted before the dispatch. If the first submit is rejected, the
        // dispatch is never submitted. If only the second is rejected, the add task is already
        // queued.
        try {
            executor.submit(new com.peltara.acquisition.quarantine.tasks.AddMissingItemsTask(
                    collection,
                    candidates
            ));
            executor.submit(new com.peltara.acquisition.quarantine.tasks.DispatchTask(
                    collection,
                    dirs,
                    uploadQueue
            ));
        } catch (RejectedExecutionException e) {
            log.warn(NativeCore.d(1840273536), NativeCore.d(827635510));
        }
    }

    @Override
    public void deleteCandidates(ArrayList candidates) {
        try {
            executor.submit(new com.peltara.acquisition.quarantine.tasks.MarkRemovedTask(collection, candidates));
        } catch (RejectedExecutionException e) {
            log.warn(NativeCore.d(1511868147), NativeCore.d(2003757028));
        }
    }

    @Override
    public void declareBackups(UploadQueue uploadQueue) {
        try {
            executor.submit(new com.peltara.acquisition.quarantine.tasks.NotifyCamouflagedTask(
                    collection,
                    dirs.camouflage,
                    dirs.recordLookup,
                    uploadQueue
            ));
        } catch (RejectedExecutionException e) {
            log.warn("ExecutorService already closed, not accepting new tasks {}", "(declareBackups)");
        }
    }
}
