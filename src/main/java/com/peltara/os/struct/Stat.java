package com.peltara.os.struct;

/**
 * What Os.lstat reports about a path: size, mode (file type and permission bits), owner, and the
 * access, modification and status-change times in seconds.
 */
public final class Stat {
    private final long size;
    private final int mode;
    private final int uid;
    private final int gid;
    private final long atime;
    private final long mtime;
    private final long ctime;

    public Stat(long size, int mode, int uid, int gid, long atime, long mtime, long ctime) {
        this.size = size;
        this.mode = mode;
        this.uid = uid;
        this.gid = gid;
        this.atime = atime;
        this.mtime = mtime;
        this.ctime = ctime;
    }

    public long getSize() {
        return size;
    }

    public int getMode() {
        return mode;
    }

    public int getUid() {
        return uid;
    }

    public int getGid() {
        return gid;
    }

    public long getAtime() {
        return atime;
    }

    public long getMtime() {
        return mtime;
    }

    public long getCtime() {
        return ctime;
    }
}
