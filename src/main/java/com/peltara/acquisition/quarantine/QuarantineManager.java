package com.peltara.acquisition.quarantine;

import com.peltara.acquisition.UploadQueue;

import java.io.Closeable;
import java.util.ArrayList;

/**
 * Manages quarantined acquisition candidates
 */
public interface QuarantineManager extends Closeable {

    /**
     * Periodically trigger the sweeping of quarantined files
     */
    void scheduleSweep();

    /**
     * Records the given acquisition items as quarantine candidates, then dispatches the
     * quarantined files
     *
     * @param acquisitionItems items to record; camouflaged items are skipped
     * @param uploadQueue upload queue handed to the dispatch
     */
    void quarantineCandidates(ArrayList acquisitionItems, UploadQueue uploadQueue);

    /**
     * Marks the given candidates as removed
     *
     * @param candidates candidates for deletion
     */
    void deleteCandidates(ArrayList candidates);

    /**
     * Declares the backups of quarantined files
     *
     * @param uploadQueue upload queue handed to the task
     */
    void declareBackups(UploadQueue uploadQueue);
}
