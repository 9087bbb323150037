/*
 * Reads a list of file paths from a binary stream and exposes them as File objects. load reads a
 * varint count, then for each entry a varint byte length followed by that many UTF-8 bytes, and
 * readBytes does each exact-length read. The list is null until load runs, so getFilePaths returns
 * null before then.
 */
package com.peltara.security.threatnet.policy.v3.rootdetection;

import com.peltara.utils.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileManifestTable {
    public ArrayList filePaths;

    public List<File> getFilePaths() {
        return this.filePaths;
    }

    public void load(InputStream instream) throws IOException {
        int numberOfFiles = (int) ByteUtils.readVarLong(instream);
        if (numberOfFiles < 0) {
            throw new IOException("Invalid file count: " + numberOfFiles);
        }
        // The initial capacity is capped by the bytes still available, so a declared count of
        // 1,000,000 with 40 bytes left reserves room for only 40 entries.
        this.filePaths = new ArrayList(Math.min(numberOfFiles, instream.available()));
        for (int i = 0; i < numberOfFiles; i++) {
            int length = (int) ByteUtils.readVarLong(instream);
            byte[] filename = readBytes(instream, length);
            String filePath = new String(filename, StandardCharsets.UTF_8);
            this.filePaths.add(new File(filePath));
        }
    }

    private static byte[] readBytes(InputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int remaining = length;
        // Loops because one read may return fewer bytes than asked. A length of 0 returns an empty
        // array, and a stream that ends early throws EOFException.
        while (remaining > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
