/*
 * Walks directories only, breadth-first from one directory, passing each readable, unvisited,
 * non-excluded directory to an IFileSystemVisitor with an empty rule set. Exclusion looks up the
 * directory path and then each of its parents in the PathRuleSet, and the first exact match
 * decides. Type 1 drops the directory and everything under it, because its children are never
 * queued. Visited directories are tracked by absolute path string.
 */
package com.peltara.fsm.crawl;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;

public final class DirectoryCrawler {

    public final PathRuleSet excludes;
    public final IFileSystemVisitor visitor;
    public final HashSet<String> visited;
    public final LinkedList<File> queue = new LinkedList<>();

    public DirectoryCrawler(PathRuleSet filters, IFileSystemVisitor fileSystemVisitor) {
        visitor = fileSystemVisitor;
        visited = new HashSet<>();
        excludes = filters;
    }

    public final void crawl(File file) throws java.io.IOException {
        nextFile:
        for (; file != null && !Thread.currentThread().isInterrupted(); file = queue.poll()) {
            // Normalizing to an absolute path first makes the visited set and the rule lookups
            // work on the same form of path.
            file = file.getAbsoluteFile();
            if (file.isDirectory() && file.canRead() && !visited.contains(file.getPath())) {
                if (excludes != null) {
                    String path = file.getPath();
                    int length = path.length();
                    int type;
                    // Check the path and then each of its parents; the first rule matching a prefix decides.
                    prefixes:
                    while (true) {
                        for (int index = 0; index < excludes.rules.size(); index++) {
                            PathRuleSet.PathRule pathRule = excludes.rules.get(index);
                            // Only an exact match of the whole current prefix counts; at most one
                            // rule can match, because the set keeps one rule per path.
                            if (pathRule.path.length() == length && pathRule.path.regionMatches(0, path, 0, length)) {
                                type = pathRule.type;
                                break prefixes;
                            }
                        }

                        int root;
                        if (PathRuleSet.SEPARATOR == '\\' && length > 2 && path.charAt(1) == ':') {
                            root = 2;
                        } else {
                            root = 0;
                        }
                        // Trims to the parent: for /data/app the lengths tried are 9, 5 (/data)
                        // and 1 (/). At length 1 the last character is the separator, so the walk
                        // ends with type 0.
                        int last = length - 1;
                        int parent = path.lastIndexOf(PathRuleSet.SEPARATOR, last);
                        if (parent == -1 && root > 0)
                            parent = 2;
                        if (parent != -1 && path.charAt(last) != PathRuleSet.SEPARATOR) {
                            // Keeps the leading root separator when cutting to a top-level parent,
                            // so /data becomes / rather than an empty string.
                            if (path.indexOf(PathRuleSet.SEPARATOR) == parent && path.charAt(root) == PathRuleSet.SEPARATOR)
                                parent++;
                            length = parent;
                        } else {
                            length = -1;
                        }
                        if (length <= 0) {
                            type = 0;
                            break;
                        }
                    }
                    // Skipped paths are not added to visited. A type 2 rule on a deeper prefix
                    // wins over a type 1 rule on an ancestor, so a directory under such a rule is
                    // still crawled.
                    if (type == 1) {
                        // Filter this path
                        continue;
                    }
                }
                File[] files = file.listFiles();
                if (files != null) {
                    int c = files.length;
                    for (int k = 0; k < c; k++) {
                        File child = files[k];
                        if (Thread.currentThread().isInterrupted())
                            continue nextFile;
                        if (child.isDirectory())
                            queue.offer(child);
                    }
                }
                visitor.directory(file, Collections.EMPTY_SET);
                visited.add(file.getPath());
            }
        }
    }
}
