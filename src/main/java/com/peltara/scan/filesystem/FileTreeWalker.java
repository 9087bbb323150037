/*
 * Walks a directory tree breadth-first from one start file, passing each readable, not yet seen
 * non-directory file to every registered listener. Listeners must be added before walk is called,
 * and the counters and visited set persist across calls on the same instance.
 */
package com.peltara.scan.filesystem;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import org.slf4j.LoggerFactory;

/**
 * Breadth-first walk over a directory tree that hands each readable, not yet visited file to the listeners.
 */
public final class FileTreeWalker {

    public int directoryCount;
    public int directoriesVisited;
    /**
     * FIFO queue of files still to visit; children are appended at the tail, so a whole level is
     * handled before the next one.
     */
    public final LinkedList pending = new LinkedList();
    public final LinkedList<FileConsumer> listeners = new LinkedList<FileConsumer>();
    public final VisitedPaths visited = new VisitedPaths();

    static {
        LoggerFactory.getLogger(FileTreeWalker.class);
    }

    public final void addListener(FileConsumer fileConsumer) {
        listeners.add(fileConsumer);
    }

    /**
     * Float division of visited by found directories; the start directory is visited but never
     * counted in directoryCount, and each directory adds one visit per listener.
     */
    public final float getProgress() {
        return (float) directoriesVisited/directoryCount;
    }

    public final void walk(File file) throws IOException {
        File currentFile = file;

        while(true) {
            if(currentFile.exists() && currentFile.canRead()) {
                String canonicalPath = currentFile.getCanonicalPath();
                // Canonical paths keep the same file, reached through two different paths, from
                // being handled twice.
                if(!visited.paths.contains(canonicalPath)) {

                    if(currentFile.isDirectory()) {
                        File[] children = currentFile.listFiles();
                        if(children != null) {
                            for(File child : children) {
                                pending.offer(child);
                                if(child.isDirectory()) {
                                    ++directoryCount;
                                }
                            }
                        }
                    }

                    for(FileConsumer listener : listeners) {
                        if(currentFile.isDirectory()) {
                            // Directories are only counted; listeners receive files.
                            ++directoriesVisited;
                        } else {
                            listener.accept(currentFile);
                        }
                    }

                    // Recorded only after the listeners finish, so an IOException from a listener
                    // leaves the path unmarked and ends the walk.
                    visited.paths.add(currentFile.getCanonicalPath());
                }
            }

            if(pending.isEmpty()) {
                return;
            }

            currentFile = (File)pending.remove();
        }
    }
}
