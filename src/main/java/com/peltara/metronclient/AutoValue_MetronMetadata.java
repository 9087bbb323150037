/*
 * Holds a single ordered map of string metadata and gives it value semantics: equality and hashing
 * come from the map's contents. The map is stored exactly as passed in, by reference. The nested
 * Builder refuses a null map in its setter and refuses to build if no map was ever set.
 */
package com.peltara.metronclient;

import java.util.LinkedHashMap;

import app.strings.NativeCore;

public final class AutoValue_MetronMetadata extends MetronMetadata {
    public final LinkedHashMap<String, String> metaDataMap;

    public AutoValue_MetronMetadata(LinkedHashMap<String, String> metaDataMap) {
        this.metaDataMap = metaDataMap;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any MetronMetadata, not just this class, and compares maps with Map.equals. That
        // check looks at entries only, so two maps with the same pairs in a different insertion
        // order are equal.
        if (o instanceof MetronMetadata) {
            MetronMetadata metadata = (MetronMetadata) o;
            return metaDataMap.equals(metadata.getMetaDataMap());
        }
        return false;
    }

    @Override
    public final LinkedHashMap<String, String> getMetaDataMap() {
        return metaDataMap;
    }

    @Override
    public final int hashCode() {
        // XOR with a fixed constant keeps the hash consistent with equals, because equal maps give
        // equal map hashes.
        return metaDataMap.hashCode() ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return new StringBuilder(NativeCore.getString(137189401)).append(metaDataMap)
                .append(NativeCore.getString(1678603552)).toString();
    }

    public static final class Builder extends MetronMetadata.Builder {
        public LinkedHashMap<String, String> metaDataMap;

        @Override
        public final AutoValue_MetronMetadata buildImpl() {
            LinkedHashMap<String, String> metaDataMap = this.metaDataMap;
            if (metaDataMap == null) {
                throw new IllegalStateException("Missing required properties: metaDataMap");
            }
            return new AutoValue_MetronMetadata(metaDataMap);
        }

        @Override
        public final MetronMetadata.Builder metaDataMap(LinkedHashMap<String, String> metaDataMap) {
            // Rejects null at the setter, so the build-time check only fires when the setter was
            // never called.
            if (metaDataMap == null) {
                throw new NullPointerException("Null metaDataMap");
            }
            this.metaDataMap = metaDataMap;
            return this;
        }
    }
}
