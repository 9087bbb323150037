package com.peltara.filesecurity;

/**
 * The host's settings for file system scanning.
 */
public interface FilesystemConfig {

    boolean isPeriodicScanningEnabled();
}
