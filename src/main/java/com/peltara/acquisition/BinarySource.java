/*
 * Wraps a binary file identified by sha1, size and path, and reads byte ranges from it through a
 * RandomAccessFile. Callers must call openFile before readChunk and closeFile afterwards, and
 * readChunk refuses to run while no file has been opened. Subclasses decide how getChunk serves
 * data, whether the binary is replaceable and where it is installed.
 */
package com.peltara.acquisition;

import com.peltara.androidcommons.util.IOUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.strings.H_2;

public abstract class BinarySource {
    public static final class FileNotOpenException extends Exception { }

    public static final class ChunkRangeException extends Exception { }

    public static final class FileLock { }

    public final String sha1;
    public final long size;
    public final String path;
    public final FileLock fileLock;
    /**
     * Assigned by openFile; closeFile closes it without clearing the field.
     */
    public RandomAccessFile file;

    public BinarySource(final String sha1, final long binarySize, final String path) {
        this.fileLock = new FileLock();
        this.sha1 = sha1;
        this.size = binarySize;
        this.path = path;
    }

    public String getSha1() {
        return sha1;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void openFile() throws FileNotFoundException {
        file = new RandomAccessFile(path, H_2.d(1079395853));
    }

    public void closeFile() {
        IOUtils.closeQuietly(file);
    }

    /**
     * The range check rejects negative values and any span ending past the current file length.
     * For a 100-byte file, offset 90 with size 10 passes, while size 11 throws
     * ChunkRangeException. A size of 0 returns an empty array.
     */
    public byte[] readChunk(final int offset, final int size) throws FileNotOpenException, ChunkRangeException, IOException {
        if (file == null) {
            throw new FileNotOpenException();
        } else if ( offset < 0 || size < 0 || offset + size > file.length() ) {
            throw new ChunkRangeException();
        }

        byte[] buf = new byte[size];
        file.seek(offset);
        file.readFully(buf);
        return buf;
    }

    public abstract byte[] getChunk(int offset, int size) throws FileNotOpenException, ChunkRangeException, IOException;

    public abstract boolean isReplaceable();
    public abstract String getInstalledPath();

    @Override
    public boolean equals(Object obj) {
        // Equality needs the exact same runtime class plus equal sha1, size and path. The open
        // file and the lock object are ignored, so an opened source and an unopened one can be
        // equal.
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj.getClass() != getClass()) {
            return false;
        } else {
            BinarySource src = (BinarySource) obj;
            org.apache.commons.lang3.builder.EqualsBuilder builder = new org.apache.commons.lang3.builder.EqualsBuilder();
            builder.append(sha1, src.sha1);
            builder.append(size, src.size);
            builder.append(path, src.path);
            return builder.isEquals();
        }
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        builder.append(sha1);
        builder.append(size);
        builder.append(path);
        return builder.toHashCode();
    }
}
