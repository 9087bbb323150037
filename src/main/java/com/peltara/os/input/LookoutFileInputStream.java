package com.peltara.os.input;

import text.StringConcat;

import app.ui2.ViewInsetsFactory;

import android.annotation.SuppressLint;
import android.system.OsConstants;

import com.peltara.os.ErrnoException;
import com.peltara.os.Os;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.strings.NativeCore;

public final class LookoutFileInputStream extends InputStream {

    public final Object lock = new Object();
    public volatile boolean closed = false;
    public final FileDescriptor fileDescriptor;

    @SuppressLint("NewApi")
    public LookoutFileInputStream(File file) throws FileNotFoundException {
        String filePath = file != null ? file.getPath() : null;
        SecurityManager sm = System.getSecurityManager();
        filePath.getClass();
        if (filePath.indexOf('\u0000') >= 0) {
            throw new FileNotFoundException("Invalid file path");
        }
        if (sm != null) {
            sm.checkRead(filePath);
        }

        try {
            fileDescriptor = Os
                    .fileOpen(filePath, OsConstants.O_RDONLY, 0);
        } catch (ErrnoException e) {
            throw new FileNotFoundException(filePath + ": " + e.getMessage());
        }
    }

    public LookoutFileInputStream(String filename) throws FileNotFoundException {
        this(filename != null ? new File(filename) : null);
    }

    @Override
    @SuppressLint("NewApi")
    public int available() throws IOException {
        if (closed) {
            throw new IOException(NativeCore.decode(561474918));
        }
        long result = 0;
        try {
            long offset = Os
                    .fileSeek(fileDescriptor,
                            0L, OsConstants.SEEK_CUR);
            result = Os.fileSeek(fileDescriptor, 0L, OsConstants.SEEK_END)
                    - offset;
            Os.fileSeek(fileDescriptor, offset, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            throw new IOException(e.getMessage());
        }
        return (int) result;

    }

    @Override
    public void close() throws IOException {
        synchronized (lock) {
            if (closed) {
                return;
            }
            closed = true;
        }
        try {
            Os.fileClose(fileDescriptor);
        } catch (ErrnoException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public void finalize() throws IOException {
        if (fileDescriptor != null
                && fileDescriptor != FileDescriptor.in) {
            close();
        }
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        return read(b, 0, 1) != -1 ? b[0] & 0xff : -1;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        int length = buffer.length;
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException(StringConcat
                    .concat(
                            NativeCore.decode(1831497217),
                            length));
        }
        if ((byteOffset | byteCount) < 0 || byteOffset > length
                - byteCount) {
            String offsetLabel = NativeCore.decode(1127306751);
            String countLabel = NativeCore.decode(1222070894);
            throw new ArrayIndexOutOfBoundsException(ViewInsetsFactory
                    .buildMessage(
                            length,
                            byteOffset,
                            NativeCore.decode(668330372),
                            offsetLabel,
                            countLabel).append(byteCount)
                    .toString());
        }
        if (!fileDescriptor.valid() && byteCount > 0) {
            throw new IOException(NativeCore.decode(1924608889));
        }
        if (byteCount == 0) {
            return 0;
        }
        try {
            int readCount = Os.fileReadBytes(fileDescriptor, buffer,
                    byteOffset, byteCount);

            return (readCount == 0) ? -1: readCount;

        } catch (ErrnoException e) {
            if (e.getErrno() == OsConstants.EAGAIN) {
                return 0;
            }
            throw new IOException(e.getMessage());
        }
    }

    @Override
    @SuppressLint("NewApi")
    public long skip(long nbytes) throws IOException {
        if (!fileDescriptor.valid()) {
            throw new IOException(NativeCore.decode(1950595012));
        }

        try {
            long start = Os.fileSeek(fileDescriptor, 0L, OsConstants.SEEK_CUR);
            return Os.fileSeek(fileDescriptor, nbytes,
                    OsConstants.SEEK_CUR) - start;
        } catch (ErrnoException e) {
            return super.skip(nbytes);
        }
    }

}
