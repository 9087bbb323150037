/*
 * Represents a failed file system call and carries a context label, a numeric errno and a detail
 * string, which getMessage joins into one message.
 */
package com.peltara.os;

import app.strings.NativeCore;

/**
 * An exception that indicates an error occurred while performing a file-oriented system call.
 */
public final class ErrnoException extends java.lang.Exception {
    public final String context, detail;
    public final int errno;

    /**
     * detail is taken from the cause's message, so t must be non-null or construction throws
     * NullPointerException.
     */
    public ErrnoException(String context, int errno, Throwable t) {
        super(t);
        this.context = context;
        this.errno = errno;
        this.detail = t.getMessage();
    }

    public ErrnoException(String context, int errno, String detail) {
        this.context = context;
        this.detail = detail;
        this.errno = errno;
    }

    public int getErrno() {
        return errno;
    }

    @Override
    public String getMessage() {
        return context + NativeCore.decode(1555767292) + errno + NativeCore.decode(1455916055) + detail + NativeCore.decode(1794166620);
    }

    public static final int EACCESS = 0, ENOENT = 0;

    static {
        NativeCore.register(ErrnoException.class, 171);
    }
}
