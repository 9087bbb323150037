/*
 * Receives filesystem monitor events and routes them. New, quiesced and untracked moved files go
 * to FileScanner.scanPath. Deletions and moves update the PathIdRegistry bimap, SecurityDB and the
 * recent-scan cache. Paths that cannot be watched are handed to the periodic scan tasks, and every
 * registered scan type is made sure to be scheduled. Bimap changes run while holding the registry
 * object's lock, the same monitor its synchronized methods use. Several callbacks do nothing.
 */
package com.peltara.filesecurity.internal;

import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcommons.util.FileUtils;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.security.warning.WarningThreatQueue;
import com.peltara.filesecurity.internal.task.FsmTaskInfos;
import com.peltara.filesecurity.internal.task.ScanTaskContract;
import com.peltara.fsm.FilesystemMonitorListener;
import com.peltara.fsm.core.FilePathMonitorRule;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.strings.NativeCore;
import com.google.common.collect.HashBiMap;

public final class FilesystemChangeListener implements FilesystemMonitorListener {

    public static final Logger LOG = LoggerFactory.getLogger(FilesystemChangeListener.class);

    public final FileScanner scanner;
    public final PathIdRegistry pathRegistry;
    public final ScanTaskExecutor taskExecutor;
    /**
     * Filesystem type names already warned about, so each one is logged only once until the set is
     * cleared.
     */
    public final HashSet<String> unknownFilesystems = new HashSet<String>(1);
    private static final int UNKNOWN_FILESYSTEM_LIMIT = 100;


    public FilesystemChangeListener(FileScanner scanner, PathIdRegistry pathRegistry, ScanTaskExecutor taskExecutor) {
        this.scanner = scanner;
        this.pathRegistry = pathRegistry;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public void onAttributeChange(String path) {
        if (path != null && path.startsWith(NativeCore.decode(1766243381))) {
            LOG.info(NativeCore.decode(811714603) + path);
        }
    }

    @Override
    public void onDirectoryCreated(String path) {
    }

    /**
     * Handle notification that requested paths could not be monitored.
     * @param notMonitored the paths which could not be watched
     */
    @Override
    public void onFailedToWatch(Collection<String> notMonitored) {
        // Every distinct periodic task receives the unwatchable paths, so later runs cover what
        // live monitoring cannot.
        for (ScanTaskContract task : taskExecutor.activeExecutors) {
            task.addPaths(notMonitored);
        }

        // If we can't monitor these paths, we have to perform repeated scans
        FsmTaskInfos taskScheduler = taskExecutor.taskScheduler;
        for (ScanTaskExecutor.ScanType type : (Set<ScanTaskExecutor.ScanType>) taskScheduler.taskTypes) {
            TaskInfo taskInfo = FsmTaskInfos.taskInfoFor(type);
            // Checking for a pending task first keeps repeated watch failures from scheduling the
            // same type again.
            if (!taskScheduler.taskSchedulerAccessor.get().isPendingTask(taskInfo)) {
                taskScheduler.taskSchedulerAccessor.get().schedule(taskInfo);
            }
        }
    }

    @Override
    public void onCloseNoWrite(String path) {
    }

    @Override
    public void onFileDeleted(String path) {
        synchronized(pathRegistry) {
            // Removing through the inverse view deletes by path. A path with no ID leaves the map
            // unchanged.
            pathRegistry.pathMap.inverse().remove(path);
        }
        SecurityDB.getInstance().onFileDelete(path);

        // Dropping the timestamp means a new file later created at this path is not skipped as
        // recently scanned.
        scanner.recentScans.scanTimes.remove(path);
    }

    @Override
    public void onFileMoved(String oldPath, String newPath) {
        final boolean isAncestor;
        final HashBiMap<Long, String> pathMap = pathRegistry.pathMap;
        synchronized(pathRegistry) {
            // Affected paths are collected first and rewritten afterwards, because changing
            // pathMap while iterating its values() view would throw
            // ConcurrentModificationException.
            List<String> affectedPaths = new LinkedList<>();
            File oldPathDir = new File(oldPath);

            // check whether it was present in the map
            if (pathMap.inverse().containsKey(oldPath)) {
                affectedPaths.add(oldPath);
            }

            // check whether it is an ancestor of monitored paths
            for (String p : pathMap.values()) {
                // Descendants of the moved path are caught here, so moving a directory carries
                // every tracked file beneath it.
                if (FileUtils.isAncestor(oldPathDir, new File(p))) {
                    affectedPaths.add(p);
                }
            }

            // Iterate over ancestors and actually modify paths in the pathMap
            for (String p : affectedPaths) {
                // work out new path and carry over old Path ID
                String newName = FileUtils.getNewPathGivenMovedAncestor(p, oldPath, newPath);
                Long fileId = pathMap.inverse().remove(p);
                // forcePut is needed because bimap values must be unique: if newName already has
                // another ID, that entry is dropped. For example, moving /a to /b while /a/x holds
                // ID 5 leaves /b/x under ID 5.
                pathMap.forcePut(fileId, newName);
            }

            isAncestor = !affectedPaths.isEmpty();
        }

        final SecurityDB secDb  = SecurityDB.getInstance();
        secDb.onFileMove(oldPath, newPath);
        WarningThreatQueue.getInstance().onFileMove(oldPath, newPath);

        scanner.recentScans.scanTimes.remove(oldPath);

        // Only moves of untracked paths trigger a scan of the new path. Tracked files keep their
        // IDs and are not rescanned here.
        if(!isAncestor){
            scanner.scanPath(newPath);
        }
    }

    @Override
    public void onFileQuiesced(String path) {
        scanner.scanPath(path);
    }

    @Override
    public void onNewFileFound(String path) {
        scanner.scanPath(path);
    }

    @Override
    public void onErrorExit() {
        // nothing to do there
    }

    @Override
    public void onMonitorCrawlFinished() {
        // nothing to do there
    }

    @Override
    public void reportUnknownFilesystem(String typeName) {
        if (!unknownFilesystems.contains(typeName)) {
            // When a new type arrives with 100 already stored, all 100 are logged at error level
            // and the set is emptied. The new type is then added, so types seen earlier will warn
            // again.
            if (unknownFilesystems.size() >= UNKNOWN_FILESYSTEM_LIMIT) {
                LOG.error(NativeCore.decode(2140518790) + unknownFilesystems);
                unknownFilesystems.clear();
            }
            unknownFilesystems.add(typeName);
            LOG.warn(NativeCore.decode(1714482303) + typeName);
        }
    }

    @Override
    public void onMonitorCrawlStarted(List<FilePathMonitorRule> paths) {
        // Only a null list is reported; the rules themselves are not used.
        if (paths == null) {
            LOG.warn(NativeCore.decode(541798829));
        }
    }
}
