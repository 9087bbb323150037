package com.peltara.acquisition.quarantine;

import com.peltara.acquisition.UploadQueue;

import java.util.ArrayList;

/**
 * This class provides a no-op behaviour for {@link QuarantineManager} interface.
 */
public final class NoOpQuarantineManager implements QuarantineManager {

    /**
     * Every method returns immediately: nothing is recorded, scheduled or closed, and no upload
     * queue is touched.
     */
    @Override
    public void close() {
    }

    @Override
    public void scheduleSweep() {
    }

    @Override
    public void quarantineCandidates(ArrayList acquisitionItems, UploadQueue uploadQueue) {
    }

    @Override
    public void deleteCandidates(ArrayList candidates) {
    }

    @Override
    public void declareBackups(UploadQueue uploadQueue) {
    }
}
