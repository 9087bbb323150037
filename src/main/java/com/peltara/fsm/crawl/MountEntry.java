/*
 * Parses one mount-table line into its first four fields (device, mount point, filesystem type,
 * options) and caches the absolute path of the mount point.
 */
package com.peltara.fsm.crawl;

import java.io.File;

import text.MessageBuilder;
import app.strings.NativeCore;

public final class MountEntry {

    public final String device;
    public final String mountPoint;
    public final String fsType;
    public final String options;
    public final String absolutePath;

    public final String toString() {
        return MessageBuilder.build(new StringBuilder().append(device).append(NativeCore.getString(1621136183)).append(mountPoint).append(NativeCore.getString(1621136183)).append(fsType), NativeCore.getString(1621136183), options);
    }

    public MountEntry(String mountEntryStr) {
        // A line with fewer than four fields throws ArrayIndexOutOfBoundsException from the
        // indexing below; any extra fields are ignored.
        String split[] = mountEntryStr.split(NativeCore.getString(483913983));
        this.device = split[0];
        this.mountPoint = split[1];
        this.fsType = split[2];
        this.options = split[3];
        this.absolutePath = (new File(mountPoint)).getAbsolutePath();
    }
}
