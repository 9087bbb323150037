package com.peltara.filesecurity.internal;

import com.peltara.security.filesystem.IPathMonitor;

import com.google.common.collect.HashBiMap;

/**
 * Handles translation of filesystem paths and monitor IDs so we can track files as they are moved around.
 */
public final class PathIdRegistry implements IPathMonitor {

    public final HashBiMap<Long, String> pathMap = HashBiMap.create();
    /**
     * IDs start at 0 and rise by one per new path. Moved paths keep their ID.
     */
    public long next = 0;

    @Override
    public synchronized String getCurrentPath(long pathId) {
        return pathMap.get(pathId);
    }

    @Override
    public synchronized long getPathId(String path) {
        Long pathCookie = pathMap.inverse().get(path);
        // A path already in the map always gets back its existing ID.
        if (pathCookie == null) {
            // For now don't worry about wrap-around
            pathCookie = next++;
            pathMap.put(pathCookie, path);
        }
        return pathCookie;
    }
}
