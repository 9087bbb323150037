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
}
