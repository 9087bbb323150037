/*
 * Decodes a table of file monitoring rules from a binary stream. load reads a varint rule count,
 * then for each rule a length-prefixed UTF-8 path, a change mask and a recursion level, in that
 * order, and stores them in a FileMonitorRule. getRules returns the live list built by load and is
 * null before load runs.
 */
package com.peltara.security.threatnet.policy.v3.rootdetection;

import com.peltara.utils.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileMonitorTable {
    public ArrayList rules;

    public List<FileMonitorRule> getRules() {
        return this.rules;
    }

    public void load(InputStream instream) throws IOException {
        int numberOfFiles = (int) ByteUtils.readVarLong(instream);
        if (numberOfFiles < 0) {
            throw new IOException("Invalid file count: " + numberOfFiles);
        }
        // The capacity is bounded by the available bytes, so a declared count far beyond the data
        // does not preallocate a large list.
        this.rules = new ArrayList(Math.min(numberOfFiles, instream.available()));
        for (int i = 0; i < numberOfFiles; i++) {
            FileMonitorRule rule = new FileMonitorRule();
            int length = (int) ByteUtils.readVarLong(instream);
            byte[] filepath = readBytes(instream, length);
            rule.filePath = new String(filepath, StandardCharsets.UTF_8);
            // The mask and the level are read right after the path bytes, and this order must
            // match the stream; swapping these reads would misalign every later rule.
            rule.fileChangeMask = (int) ByteUtils.readVarLong(instream);
            rule.recursionLevel = (int) ByteUtils.readVarLong(instream);
            this.rules.add(rule);
        }
    }

    private static byte[] readBytes(InputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int remaining = length;
        // Repeats reads until length bytes are collected, since one read may return fewer. If the
        // stream ends before that, it throws EOFException.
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

    /**
     * A plain holder that load fills field by field. Because it is an inner class, each rule
     * belongs to an enclosing table instance.
     */
    public class FileMonitorRule {
        public int fileChangeMask;
        public String filePath;
        public int recursionLevel;

        public FileMonitorRule() {
        }

        public int getFileChangeMask() {
            return this.fileChangeMask;
        }

        public String getFilePath() {
            return this.filePath;
        }

        public int getRecursionLevel() {
            return this.recursionLevel;
        }
    }
}
