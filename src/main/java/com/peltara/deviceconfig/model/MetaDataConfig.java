/*
 * Stores the metadata of the last config sync (server version, app version code and config count)
 * under the key internal_meta_data, through the same BaseDeviceConfig machinery as the configs
 * themselves. DeviceConfigUpdateTask reads it with getModel to decide whether to rewrite configs,
 * and writes it with saveModel after storing them. The default model holds -1 in all three fields.
 */
package com.peltara.deviceconfig.model;

import text.StringConcat;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.peltara.androidcrypt.CryptException;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;

import app.strings.NativeCore;

/**
 * This class is an object model that does NOT directly
 * represent the JSON Envelope/transport model, rather
 * it extends the metadata of the currently stored
 * config payload to be used by the client library
 * to correctly interpret the payload
 */
public class MetaDataConfig extends BaseDeviceConfig<MetaDataConfig.MetaDataModel> {
    // k/v store key
    public static final String KEY = "internal_meta_data";
    // Default data model to use when a value has not yet been fetched
    public static final MetaDataConfig.MetaDataModel DEFAULT_MODEL =
            new MetaDataConfig.MetaDataModel(-1, -1, -1);

    public MetaDataConfig() {
        super(new DeviceConfigDataStore<>(KEY, MetaDataModel.class,
                        Components.from(AndroidComponent.class).context()), KEY, DEFAULT_MODEL);
    }

    public MetaDataConfig.MetaDataModel getModel() {
        return getConfig();
    }

    /**
     * Holds LOCK and clears the cached model before writing; a CryptException clears the stored
     * config and returns false, which the update task treats as a failed sync.
     */
    public boolean saveModel(MetaDataConfig.MetaDataModel data) {
        synchronized (LOCK) {
            resetCachedData();

            try {
                return dataStore.saveMetaData(data);
            } catch (CryptException e) {
                clearConfigOnFailure();
                return false;
            }
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MetaDataModel {
        public final int version;
        public final int clientVersion;
        public final int numConfigs;

        @JsonCreator
        public MetaDataModel(@JsonProperty("version") Integer version,
                             @JsonProperty("client_version") Integer appVersion,
                             @JsonProperty("num_configs") Integer numConfigs) {

            // A missing field becomes -1, so a partial record shows the same sentinel as
            // DEFAULT_MODEL.
            this.version = (version == null)    ? -1 : version;
            this.clientVersion = (appVersion == null)     ? -1 : appVersion;
            this.numConfigs = (numConfigs == null)  ? -1 : numConfigs;
        }

        /**
         * The getters carry the same snake_case property names as the constructor, so a saved
         * model reads back into the same fields.
         */
        @JsonProperty("client_version")
        public int getClientVersion() {
            return clientVersion;
        }

        @JsonProperty("num_configs")
        public int getNumConfigs() {
            return numConfigs;
        }

        @JsonProperty("version")
        public int getVersion() {
            return version;
        }

        @Override
        public String toString() {
            return StringConcat.concat(new StringBuilder(NativeCore.d(318710047))
                    .append(version)
                    .append(NativeCore.d(1191099339))
                    .append(clientVersion)
                    .append(NativeCore.d(885672462)), numConfigs, '}');
        }
    }
}
