package com.peltara.deviceconfig.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.peltara.androidcrypt.CryptException;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;

/**
 * The device config of one key. Its model is read from the encrypted store once and kept; the
 * default model stands in until a config of the key has been stored. saveConfig stores what the
 * cloud sent for the key and drops the kept model, so the next read sees it.
 */
public abstract class BaseDeviceConfig<T> {
    public final Object LOCK = new Object();
    public final DeviceConfigDataStore<T> dataStore;
    public final String key;
    public final T defaultModel;
    public T cachedData;

    public BaseDeviceConfig(DeviceConfigDataStore<T> dataStore, String key, T defaultModel) {
        this.dataStore = dataStore;
        this.key = key;
        this.defaultModel = defaultModel;
    }

    public String getKey() {
        return key;
    }

    public T getConfig() {
        synchronized (LOCK) {
            if (cachedData == null) {
                try {
                    cachedData = dataStore.loadConfig();
                } catch (CryptException e) {
                    clearConfigOnFailure();
                }
            }
            return cachedData == null ? defaultModel : cachedData;
        }
    }

    public boolean saveConfig(JsonNode config) {
        synchronized (LOCK) {
            resetCachedData();
            try {
                return dataStore.saveJsonNode(config);
            } catch (CryptException e) {
                clearConfigOnFailure();
                return false;
            }
        }
    }

    public void resetCachedData() {
        synchronized (LOCK) {
            cachedData = null;
        }
    }

    /** An unreadable or unwritable store is cleared, so the default model stands in again. */
    public void clearConfigOnFailure() {
        dataStore.clearStoredValues();
        resetCachedData();
    }
}
