package com.peltara.fsm.util;

import java.io.File;

public final class PathUtils {

    /**
     * @return the number of separators in the given {@code path}, not counting a separator at its
     * last position, or -1 if {@code path} is empty.
     */
    public static int countPathComponents(String path) {
        // A null path throws NullPointerException here rather than returning -1.
        if (path.isEmpty()) {
            return -1;
        }

        int count = 0;

        // index of the last character; a separator there (a trailing separator) is not counted
        final int trailingSepIdx = path.length() - 1;

        // current position in path string
        int pos = 0;

        int nextPos = path.indexOf(File.separatorChar, pos);
        // With '/' as separator, "a/b/c/" has separators at 1, 3 and 5. Index 5 is the last
        // character, so the result is 2. "/a" gives 1 and "/" gives 0.
        while (nextPos != -1) {
            pos = nextPos + 1;
            nextPos = path.indexOf(File.separatorChar, pos);

            // pos - 1 is the index of the separator just found
            if (pos - 1 != trailingSepIdx) {
                count++;
            }
        }

        return count;
    }
}
