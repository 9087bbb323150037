package com.peltara.logmanagercore;

/**
 * Where the log files go, how large and how many, and their header.
 */
public interface LogManagerProvider {

    String getLogFilesDirectoryPath();

    int getLogFileMaxSize();

    int getMaxNumberOfLogFiles();

    String getLogFileHeader();
}
