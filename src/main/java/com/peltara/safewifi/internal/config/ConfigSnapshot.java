/*
 * Holds one parsed configuration together with its version string and time-to-live, as built by
 * ZalraRiaParser.parse and read through the ConfigSnapshotBase getters. All three fields are final
 * and set once in the constructor, so a changed config means a new instance.
 */
package com.peltara.safewifi.internal.config;

import logging.LogMessageBuilder;

import com.peltara.networksecurity.deviceconfig.ZalraRia;

import app.strings.H_2;

/**
 * An immutable class that holds a MiTM config, version, and TTL.
 *
 * <p>These configurations <b>should not be modified</b>. Make a new <b>instance</b>.
 */
public final class ConfigSnapshot extends ConfigSnapshotBase {

    public final String version;

    public final ZalraRia config;

    public final int ttl;

    public ConfigSnapshot(String version, ZalraRia config, int ttl) {
        // Only version is checked for null here; config and ttl are stored as given.
        if (version == null) {
            throw new NullPointerException("Null zalraRiaVersion");
        }
        this.version = version;
        this.config = config;
        this.ttl = ttl;
    }

    @Override
    public final ZalraRia getConfig() {
        return config;
    }

    @Override
    public final int getTtl() {
        return ttl;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality is by value against any ConfigSnapshotBase, not only this class, comparing
        // version, config and ttl through the getters.
        if (o instanceof ConfigSnapshotBase) {
            ConfigSnapshotBase that = (ConfigSnapshotBase) o;
            if (version.equals(that.getVersion()) && config.equals(that.getConfig()) && ttl == that.getTtl()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the same three fields that equals compares, so two equal ConfigSnapshot instances
        // hash alike.
        return ((version.hashCode() ^ 0xf4243) * 1000003 ^ config.hashCode()) * 1000003 ^ ttl;
    }

    @Override
    public final String toString() {
        return LogMessageBuilder.build(new StringBuilder(H_2.d(857564956)).append(version).append(H_2.d(1237485397))
                .append(config).append(H_2.d(173733504)), ttl, H_2.d(2011237447));
    }
}
