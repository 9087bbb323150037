package com.peltara.androidcommons.util;

import android.os.StatFs;

import java.io.File;

/**
 * Filesystem utility methods.
 */
public class FsUtils {

    public final StatFs statFs;
    public final SystemUtils systemUtils;

    public FsUtils() {
        // The root path is only the initial target, because each query restats first.
        this(new StatFs("/"), new SystemUtils());
    }

    public FsUtils(StatFs statFs, SystemUtils systemUtils) {
        this.statFs = statFs;
        this.systemUtils = systemUtils;
    }

    /**
     * Gets the available bytes at a provided file path destination
     * @param filePath File path.
     * @return long bytes free.
     */
    public long getAvailableBytesAt(String filePath) {
        // restat changes the shared StatFs, so concurrent calls on one instance can read figures
        // for another path.
        statFs.restat(filePath);
        if (systemUtils.isJellyBeanMr2OrGreater()) {
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } else {
            // Widening one operand keeps the product from overflowing int: 1,000,000 blocks of
            // 4096 bytes is 4,096,000,000.
            return statFs.getAvailableBlocks() * (long)statFs.getBlockSize();
        }
    }

    /**
     * Gets the available bytes at a provided file destination
     * @param destination Destination file.
     * @return long bytes free.
     */
    public long getAvailableBytesAt(File destination) {
        return getAvailableBytesAt(destination.getAbsolutePath());
    }
}
