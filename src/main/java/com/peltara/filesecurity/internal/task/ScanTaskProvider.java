package com.peltara.filesecurity.internal.task;

import com.peltara.filesecurity.internal.FileScanner;

public final class ScanTaskProvider {
    public final FileScanner fsmCore;

    public ScanTaskProvider(FileScanner fsmCore) {
        this.fsmCore = fsmCore;
    }

    public ScanTask instance = null;

    /**
     * Lazily creates one ScanTask; synchronized so concurrent callers share its pending paths and
     * running flag.
     */
    public synchronized ScanTask get() {
        if (instance == null) {
            instance = new ScanTask(fsmCore);
        }
        return instance;
    }
}
