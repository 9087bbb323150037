package com.peltara.filesecurity.internal;

import com.peltara.security.filesystem.IPathMonitor;

import app.collect2.b_2;

/**
 * Handles translation of filesystem paths and monitor IDs so we can track files as they are moved around.
 */
public final class PathIdRegistry implements IPathMonitor {

    public final b_2<Long, String> pathMap = new b_2<>();
    /**
     * IDs start at 0 and rise by one per new path. Moved paths keep their ID.
     */
    public long next = 0;

    @Override
    public synchronized String getCurrentPath(long pathId) {
        return (String) pathMap.a.get(pathId);
    }

    @Override
    public synchronized long getPathId(String path) {
        Long pathCookie = (Long) pathMap.b.get(path);
        // A path already in the map always gets back its existing ID.
        if (pathCookie == null) {
            // For now don't worry about wrap-around
            pathCookie = next++;
            pathMap.put(pathCookie, path);
        }
        return pathCookie;
    }
}
