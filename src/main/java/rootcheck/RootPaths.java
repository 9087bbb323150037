package rootcheck;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Where a rooted device keeps su and the tools that come with it. App checks these at start.
 */
public final class RootPaths {

    /** Files that su and the root managers leave behind. */
    public static final String[] paths = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    /** Binaries that only a rooted device carries. */
    public static final String[] binPaths = {
            "/system/xbin/daemonsu", "/system/bin/.ext/.su", "/system/usr/we-need-root/su-backup",
            "/system/xbin/mu", "/sbin/magisk", "/system/xbin/busybox"
    };

    /** Mount points that stay read-only unless the device is rooted. */
    public static final String[] mountPaths = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"
    };

    private static final String[] FOLDERS = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
            "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
            "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/"
    };

    private RootPaths() {
    }

    /** The folders where a command is looked for: the fixed ones, then those of PATH, each ending in "/". */
    public static String[] prefixes() {
        Set<String> folders = new LinkedHashSet<>();
        for (String folder : FOLDERS) {
            folders.add(folder);
        }
        String path = System.getenv("PATH");
        if (path != null) {
            for (String folder : path.split(File.pathSeparator)) {
                if (!folder.isEmpty()) {
                    folders.add(folder.endsWith("/") ? folder : folder + "/");
                }
            }
        }
        return folders.toArray(new String[0]);
    }
}
