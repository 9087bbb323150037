package com.peltara.os;

import com.peltara.os.struct.Stat;

import java.io.FileDescriptor;

import app.strings.StringTable;

/** Native implementation of posix system functions. */
public class Os {
    static {
        // The native library loads once, during class initialisation. Every native method here
        // depends on it, and if the load fails, the first use of Os throws UnsatisfiedLinkError.
        System.loadLibrary(StringTable.get(7360));
    }

    /** Opens the specified <code>path</code> and returns a file descriptor. */
    public static native FileDescriptor fileOpen(String path, int flags, int mode);

    /**
     * Alters the offset of the file descriptor.
     *
     * @param fd the file descriptor.
     * @param offset the position of offset.
     * @param whence the whence flag.
     * @return the resultant offset.
     */
    public static native long fileSeek(FileDescriptor fd, long offset, int whence);

    /**
     * Reads from the fd into the given buffer.
     *
     * @param fd  the file descriptor.
     * @param buffer the given buffer.
     * @param offset the byte offset of the buffer.
     * @param length the byte length.
     * @return the number of bytes read.
     */
    public static native int fileReadBytes(FileDescriptor fd, Object buffer, int offset, int length);

    /** Closes the specified file descriptor. */
    public static native void fileClose(FileDescriptor fd);

    /** Perform a stat on the linked path. */
    public static native Stat lstat(String path);

    public static native void initd2sys();
}
