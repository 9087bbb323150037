package com.peltara.filesecurity;

import com.peltara.fsm.core.FilePathMonitorRule;

import java.util.List;

/**
 * Starts and stops the file system monitor, and adds paths to watch.
 */
public interface FilesystemScanManager {

    void start();

    void start(List<FilePathMonitorRule> initialPaths);

    void stop();

    void stop(boolean forced);

    void addNewPaths(List<FilePathMonitorRule> newPaths);
}
