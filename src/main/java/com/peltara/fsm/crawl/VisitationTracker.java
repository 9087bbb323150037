/*
 * Records files as absolute path strings so repeated visits can be detected. add and
 * wasVisited(File) both normalize with getAbsolutePath, which does not resolve .. or links, while
 * wasVisited(String) expects a path that is already absolute.
 */
package com.peltara.fsm.crawl;

import java.io.File;
import java.util.HashSet;

public class VisitationTracker {

    public final HashSet<String> visited = new HashSet<>();

    public void add(File file) {
        visited.add(file.getAbsolutePath());
    }

    public int size() {
        return visited.size();
    }

    public boolean wasVisited(String path) {
        return visited.contains(path);
    }

    public boolean wasVisited(File file) {
        return wasVisited(file.getAbsolutePath());
    }
}
