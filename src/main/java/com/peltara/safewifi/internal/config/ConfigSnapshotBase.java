package com.peltara.safewifi.internal.config;

import com.peltara.networksecurity.deviceconfig.ZalraRia;

/**
 * An immutable class that holds a MiTM config, version, and TTL.
 *
 * <p>These configurations <b>should not be modified</b>. Make a new <b>instance</b>.
 */
public abstract class ConfigSnapshotBase {

    public ConfigSnapshotBase() {
    }

    /**
     * ConfigSnapshot's equals reads all three getters, so a subclass must return a non-null
     * version.
     */
    public abstract ZalraRia getConfig();

    public abstract int getTtl();

    public abstract String getVersion();
}
