package com.ralnevio.documentreader.api;

/**
 * Plain holder of settings; booleans start false, level 0 and options null until assigned.
 */
public final class ReaderConfig {
    public boolean enabled;

    public static final class ConfigOptions {

        public boolean active;
        public int level;
    }

    public boolean verbose;
    public ConfigOptions options;
    /** Whether secure channel NFC commands are allowed; cleared when an NFC read is connected. */
    public boolean nfcSCAllowed;
    /** Whether the chip data read last may be reused; cleared before a new RFID read. */
    public boolean isCached;
    /** Set when the reader stops itself, so the mDL screen shows the connection as lost. */
    public boolean stopSelfFinalizer;
}
