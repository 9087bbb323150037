/*
 * Crawler visitor that hashes the absolute path of each directory and file it visits with SHA-256.
 * When the path still exists and its hash has a non-null entry in HashRegistry.pathHashes, the
 * visitor adds the hash, not the readable path, to a list that it shares with the ScanTask that
 * created it.
 */
package com.peltara.rootdetectioncore.internal.quickdetection;

import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.fsm.crawl.IFileSystemVisitor;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.rootdetectioncore.internal.HashRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Crawler visitor implementation
 * that compares the hash of each visited path
 * to the set of known hashes.
 */
public final class HashedPathVisitor implements IFileSystemVisitor {


    public final QuickDetector.ScanTask scanTask;
    /**
     * This list is owned by the task; the visitor only appends to it, and the task checks it after
     * each root is crawled, so a path reached twice is added twice.
     */
    public final ArrayList matchedPaths;

    public HashedPathVisitor(QuickDetector.ScanTask scanTask, ArrayList matchedPaths) {
        this.scanTask = scanTask;
        this.matchedPaths = matchedPaths;
    }

    @Override
    public void directory(File file, Set<FilePathMonitorRule> set) {
        // The hash is computed before the existence check, so every visited entry costs one
        // SHA-256 even when it no longer exists.
        String pathHash = HashUtils.SHA256OfString(file.getAbsolutePath());
        if (file.exists()) {
            HashMap pathHashes = HashRegistry.pathHashes;
            // A match needs both a present key and a non-null Long value; a key mapped to null
            // does not count.
            if ((pathHashes.containsKey(pathHash) ? (Long) pathHashes.get(pathHash) : null) != null) {
                this.matchedPaths.add(pathHash);
            }
        }
    }

    @Override
    public void file(File file, Set<FilePathMonitorRule> set) {
        // Files follow exactly the same rule as directories, so matched files and matched
        // directories end up in the same list.
        String pathHash = HashUtils.SHA256OfString(file.getAbsolutePath());
        if (file.exists()) {
            HashMap pathHashes = HashRegistry.pathHashes;
            if ((pathHashes.containsKey(pathHash) ? (Long) pathHashes.get(pathHash) : null) != null) {
                this.matchedPaths.add(pathHash);
            }
        }
    }

}
