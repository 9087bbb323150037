package com.peltara.fsm;

/**
 * Told of the file-system events that a monitor rule catches.
 */
public interface FilesystemMonitorResponseListener {

    void onNewFileFound(String path);

    void onFileOpen(String path);

    void onAccess(String relativePath);

    void onAttributeChange(String path);

    void onCloseNoWrite(String relativePath);

    void onCloseWrite(String relativePath);

    void onDelete(String path);

    void onDirectoryCreated(String path);

    void onDirectoryOpened(String path);

    void onFileDeleted(String path);

    void onFileMoved(String oldPath, String newPath);
}
