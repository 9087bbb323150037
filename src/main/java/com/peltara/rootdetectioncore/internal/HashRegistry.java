package com.peltara.rootdetectioncore.internal;

import java.util.HashMap;

/**
 * The registry of known hashes and their rule ids that the quick and manifest detections look up:
 * SHA-256 of firmware paths and of config path and value pairs, and the manifest ids of
 * configurations, libraries and files. The tables are static, so every instance shares them.
 */
public final class HashRegistry {

    public static final HashMap<String, Long> pathHashes = new HashMap<>();
    public static final HashMap<String, Long> configHashes = new HashMap<>();
    public static final HashMap<String, Long> configurationIds = new HashMap<>();
    public static final HashMap<String, Long> libraryPathIds = new HashMap<>();
    public static final HashMap<String, Long> primaryFilePathIds = new HashMap<>();
    public static final HashMap<String, Long> secondaryFilePathIds = new HashMap<>();
    public static final HashMap<String, Long> fileContentIds = new HashMap<>();

    /** Registers the hash of a firmware path under its id. */
    public static synchronized void putFileValue(String hash, Long id) {
        pathHashes.put(hash, id);
    }

    /** Registers the hash of a config path and value pair under its id. */
    public static synchronized void putPairValue(String hash, Long id) {
        configHashes.put(hash, id);
    }
}
