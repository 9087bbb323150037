/*
 * A crawl visitor that sends each file it is handed to FileScanner.scanPath and ignores
 * directories and the matching rules.
 */
package com.peltara.filesecurity.internal;

import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.fsm.crawl.IFileSystemVisitor;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public final class PathCollectingVisitor implements IFileSystemVisitor {
    public final FileScanner scanner;

    public PathCollectingVisitor(FileScanner scanner){
        this.scanner = scanner;
    }

    @Override
    public void directory(File file, Set<FilePathMonitorRule> rules) {
        // nothing special required
    }

    @Override
    public void file(File file, Set<FilePathMonitorRule> rules) throws IOException {
        // The canonical path resolves relative parts and links, so one file reaches the scan cache
        // and registry under a single key. The IOException it can throw propagates to the crawler.
        scanner.scanPath(file.getCanonicalPath());
    }
}
