/*
 * Builds a map from manifest type to a set of regex exclusion strings read from a binary stream.
 * load reads a varint section count. Each ManifestExclusions section then reads its own type key,
 * exclusion count and length-prefixed UTF-8 strings, and sections of the same type are merged into
 * one entry. getManifestExclusions looks up a type and returns null for any type no section
 * supplied. The map itself is null until load runs.
 */
package com.peltara.security.threatnet.policy.v3.telemetry;

import com.peltara.utils.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class TelemetryExclusionTable {
    public HashMap exclusionsByType;

    public enum ManifestType {
        UNKNOWN,
        CONFIGURATION,
        FILE_SYSTEMS
    }

    public ManifestExclusions getManifestExclusions(ManifestType type) {
        return (ManifestExclusions) this.exclusionsByType.get(type);
    }

    public void load(InputStream instream) throws IOException {
        int manifestTypeCount = (int) ByteUtils.readVarLong(instream);
        if (manifestTypeCount < 0) {
            throw new IOException("Invalid manifest type count: " + manifestTypeCount);
        }
        // The capacity is capped by the available bytes, so a large declared section count does
        // not preallocate.
        this.exclusionsByType = new HashMap(Math.min(manifestTypeCount, instream.available()));
        for (int i = 0; i < manifestTypeCount; i++) {
            ManifestExclusions exclusions = new ManifestExclusions();
            exclusions.readFrom(instream);
            // Merging keeps one set per type. Two CONFIGURATION sections holding {a, b} and {b, c}
            // end as one entry {a, b, c}, since the set drops duplicates.
            ManifestExclusions existing = (ManifestExclusions) this.exclusionsByType.get(exclusions.type);
            if (existing != null) {
                existing.getRegexExclusions().addAll(exclusions.getRegexExclusions());
            } else {
                this.exclusionsByType.put(exclusions.type, exclusions);
            }
        }
    }

    private static byte[] readBytes(InputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int remaining = length;
        // Reads in chunks until exactly length bytes are collected, because read may return fewer.
        // An early end of stream throws EOFException.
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

    public class ManifestExclusions {
        public HashSet regexExclusions;
        public ManifestType type;

        public ManifestExclusions() {
        }

        public final void readFrom(InputStream instream) throws IOException {
            int typeKey = (int) ByteUtils.readVarLong(instream);
            // Key 0 maps to CONFIGURATION and key 1 to FILE_SYSTEMS. Every other key, such as 2 or
            // 9, becomes UNKNOWN, so load merges all such sections into a single UNKNOWN entry.
            switch (typeKey) {
                case 0:
                    this.type = ManifestType.CONFIGURATION;
                    break;
                case 1:
                    this.type = ManifestType.FILE_SYSTEMS;
                    break;
                default:
                    this.type = ManifestType.UNKNOWN;
                    break;
            }
            // A zero or negative count reads no strings and leaves the set empty.
            int exclusionCount = (int) ByteUtils.readVarLong(instream);
            this.regexExclusions = new HashSet();
            for (int i = 0; i < exclusionCount; i++) {
                int length = (int) ByteUtils.readVarLong(instream);
                byte[] filename = readBytes(instream, length);
                this.regexExclusions.add(new String(filename, StandardCharsets.UTF_8));
            }
        }

        /**
         * Returns the live set, which load relies on when it adds a later section's strings into
         * an existing entry.
         */
        public Set<String> getRegexExclusions() {
            return this.regexExclusions;
        }
    }
}
