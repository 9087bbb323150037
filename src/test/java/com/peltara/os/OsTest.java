package com.peltara.os;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.peltara.os.struct.Stat;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** Os reads files for real through the native library (stubs/native/os.c). */
public class OsTest {
    private static final int O_RDONLY = 0, SEEK_SET = 0, SEEK_END = 2, ENOENT = 2;

    @Test
    public void readsSeeksAndStatsARealFile() throws Exception {
        File file = File.createTempFile("ostest", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "hello world".getBytes(StandardCharsets.US_ASCII));

        FileDescriptor fd = Os.fileOpen(file.getPath(), O_RDONLY, 0);
        byte[] buffer = new byte[8];
        assertEquals(5, Os.fileReadBytes(fd, buffer, 2, 5));
        assertArrayEquals("\0\0hello\0".getBytes(StandardCharsets.US_ASCII), buffer);
        assertEquals(11, Os.fileSeek(fd, 0, SEEK_END));
        assertEquals(6, Os.fileSeek(fd, 6, SEEK_SET));
        assertEquals(5, Os.fileReadBytes(fd, buffer, 0, 8));
        assertEquals(0, Os.fileReadBytes(fd, buffer, 0, 8));
        Os.fileClose(fd);
        assertFalse(fd.valid());

        Stat stat = Os.lstat(file.getPath());
        assertEquals(11, stat.getSize());
        assertEquals(0x8000, stat.getMode() & 0xf000);
        assertEquals(file.lastModified() / 1000, stat.getMtime());
    }

    @Test
    public void aMissingFileThrowsItsErrno() {
        try {
            Os.lstat("/nonexistent/os-test");
            fail();
        } catch (ErrnoException e) {
            assertEquals(ENOENT, e.getErrno());
        }
    }
}
