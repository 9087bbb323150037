/*
 * Walks a file tree breadth-first from a root, handing each reached file or directory to an
 * IFileSystemVisitor together with the optional rule set. crawlBreadth polls the shared queue that
 * visit fills with each directory's children. VisitationTracker records absolute paths so that an
 * entry is skipped once visited. An interrupt stops the walk between entries.
 */
package com.peltara.fsm.crawl;

import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.policymanager.FileNotifyRecursionLevel;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public class Crawler {

    /**
     * A raw queue of File objects; because it is a field, entries left after an interrupt or
     * exception remain for the next crawl.
     */
    public final LinkedList queue = new LinkedList();
    protected final IFileSystemVisitor mVisitor;
    protected final VisitationTracker mVisited;
    protected Set<FilePathMonitorRule> mNotifyPaths;

    public Crawler(IFileSystemVisitor fileSystemVisitor) {
        mVisitor = fileSystemVisitor;
        mVisited = new VisitationTracker();
        mNotifyPaths = null;
    }

    public Crawler(IFileSystemVisitor fileSystemVisitor, Set<FilePathMonitorRule> notifyPaths) {
        mVisitor = fileSystemVisitor;
        mVisited = new VisitationTracker();
        mNotifyPaths = notifyPaths;
    }

    public void crawlBreadth(File root)
            throws IOException {
        File current = root;
        boolean fullRecursive;
        for (; current != null && !Thread.currentThread().isInterrupted(); current = (File) queue.poll()) {

            fullRecursive = false;
            // A full-recursion rule anywhere in the set makes this true, which bypasses both the
            // readability check and the already-visited check below.
            if (mNotifyPaths != null) {
                Iterator<FilePathMonitorRule> iterator = mNotifyPaths.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    FilePathMonitorRule monitorRule = iterator.next();
                    if (monitorRule.getRecursionLevel() == FileNotifyRecursionLevel.FULL_RECURSION) {
                        fullRecursive = true;
                        break;
                    }
                } while (true);
            }

            if (shouldCrawl(current) || fullRecursive) {
                visit(current);
            }
        }
    }

    public boolean shouldCrawl(File file) {
        return file.canRead() && !mVisited.wasVisited(file);
    }

    public void visit(File root)
            throws IOException {
        if (root.isDirectory()) {

            // listFiles returns null on an I/O error or for a non-directory, which is treated here
            // as an empty directory.
            File[] files = root.listFiles();
            if (files != null) {
                int c = files.length;
                for (int i = 0; i < c; i++) {
                    queue.offer(files[i]);
                }
            }
        }

        if (root.isDirectory())
            mVisitor.directory(root, mNotifyPaths);
        else
            mVisitor.file(root, mNotifyPaths);

        // A path is marked only after the visitor returns; if the visitor throws, the path stays
        // unvisited and its children stay queued.
        mVisited.add(root);
    }
}
