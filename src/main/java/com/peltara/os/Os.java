/*
 * Declares static native entry points for opening, reading, seeking, closing and lstat-ing files,
 * each reporting failure through ErrnoException. Their implementations come from the native
 * library loaded when the class is initialized.
 */
package com.peltara.os;

import com.peltara.os.struct.Stat;

import java.io.FileDescriptor;

/**
 * Provides static accessor methods for file-oriented system calls.
 */
public class Os {
    public static native FileDescriptor fileOpen(String pathname, int flags, int mode) throws ErrnoException;

    public static native int fileReadBytes(FileDescriptor fd, Object buffer, int offset, int count) throws ErrnoException;

    public static native void fileClose(FileDescriptor fd) throws ErrnoException;

    public static native long fileSeek(FileDescriptor fd, long offset, int whence) throws ErrnoException;

    public static native Stat lstat(String pathname) throws ErrnoException;

    public static native void initd2sys();

    static {
        // Runs once at class initialization; if the library cannot be found, this throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("os");
    }
}
