package com.peltara.fsm;

import com.peltara.fsm.core.FilePathMonitorRule;
import java.util.Collection;
import java.util.List;

/**
 * Told of the file-system changes that the monitor sees.
 */
public interface FilesystemMonitorListener {

    void onAttributeChange(String path);

    void onDirectoryCreated(String path);

    void onFailedToWatch(Collection<String> notMonitored);

    void onCloseNoWrite(String path);

    void onFileDeleted(String path);

    void onFileMoved(String oldPath, String newPath);

    void onFileQuiesced(String path);

    void onNewFileFound(String path);

    void onErrorExit();

    void onMonitorCrawlFinished();

    void reportUnknownFilesystem(String typeName);

    void onMonitorCrawlStarted(List<FilePathMonitorRule> paths);
}
