package com.peltara.security.filesystem;

/** Gives watched paths stable ids, so that a file can be followed as it moves. */
public interface IPathMonitor {
    String getCurrentPath(long pathId);

    long getPathId(String path);
}
