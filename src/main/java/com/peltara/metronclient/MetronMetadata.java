/*
 * Abstract holder for an ordered string-to-string metadata map. Its Builder gathers entries and
 * passes them to a concrete subclass that checks and creates the instance. builder() returns that
 * generated implementation's Builder.
 */
package com.peltara.metronclient;

import java.util.LinkedHashMap;

public abstract class MetronMetadata {

    public abstract LinkedHashMap<String, String> getMetaDataMap();

    /** Builder for {@link MetronMetadata} */
    public abstract static class Builder {
        public final LinkedHashMap<String, String> entries = new LinkedHashMap<>();

        public Builder addMetadata(String key, String value) {
            // A key that repeats replaces the earlier value but keeps its original position in the
            // map.
            entries.put(key, value);

            return this;
        }

        public MetronMetadata build() {
            // The builder's own map is handed over by reference, so later addMetadata calls on the
            // same builder also change the built instance.
            metaDataMap(entries);
            return buildImpl();
        }

        public abstract Builder metaDataMap(LinkedHashMap<String, String> metaDataMap);

        public abstract AutoValue_MetronMetadata buildImpl();

        public Builder setMetadata(LinkedHashMap<String, String> metaDataMap) {
            entries.putAll(metaDataMap);
            return this;
        }
    }

    public static Builder builder() {
        return new AutoValue_MetronMetadata.Builder();
    }
}
