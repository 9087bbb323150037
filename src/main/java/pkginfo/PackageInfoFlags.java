package pkginfo;

import java.io.ByteArrayInputStream;

/**
 * Holds the stream task that app.task.TaskRunnable (kind 2) runs off the caller's thread. Nothing
 * in the tree says more of it than its name: it reads the stream through to its end.
 */
public final class PackageInfoFlags {
    private PackageInfoFlags() {
    }

    public static void processStream(ByteArrayInputStream stream) {
        byte[] buffer = new byte[8192];
        while (stream.read(buffer, 0, buffer.length) > 0) {
            // read until the stream is used up
        }
    }
}
