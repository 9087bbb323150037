package com.peltara.scan.filesystem;

import java.util.HashSet;

/**
 * Canonical paths already visited by a FileTreeWalker.
 */
public final class VisitedPaths {
    /**
     * Nothing here clears the set, so a reused walker skips paths it has seen before.
     */
    public final HashSet<String> paths = new HashSet<String>();

    public VisitedPaths() {
        super();
    }
}
