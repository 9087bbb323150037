/*
 * Holds the scan tasks that share one FileScanner; the hourly task is created on first request and
 * reused after that.
 */
package com.peltara.filesecurity.internal.task;

import com.peltara.filesecurity.internal.FileScanner;

public final class ScanTaskProvider {
    public final FileScanner fileScanner;

    public ScanTaskProvider(FileScanner fileScanner) {
        this.fileScanner = fileScanner;
    }

    /** Created by ScanTaskExecutor under this provider's lock. */
    public ScanTask dailyTask = null;

    public ScanTask instance = null;

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public synchronized ScanTask getHourlyTask() {
        if (instance == null) {
            instance = new ScanTask(fileScanner);
        }
        return instance;
    }
}
