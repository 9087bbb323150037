package com.peltara.safewifi.internal.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.androidcommons.LookoutException;
import com.peltara.androidcrypt.utils.ObfuscationUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.json.JSONException;

import app.strings.H_2;

/**
 * This class is responsible for storing, retrieving, decrypting and parsing the current ZalraRia
 */
public final class ZalraRiaStore {
    public final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Created lazily under the class lock in getInstance. The constructor is public, and any other
     * instance keeps its own cache.
     */
    public static ZalraRiaStore instance;
    public final SharedPreferences preferences;
    public final ObfuscationUtils encryptionUtils;
    public final ZalraRiaParser parser;
    /**
     * Decrypted JSON last read or written; once set, readSavedConfig returns it without touching
     * preferences.
     */
    public String cachedConfig;
    /**
     * Null until loadSavedConfig or updateConfig parses a config successfully.
     */
    public ConfigSnapshot currentConfig;

    /** Get the singleton instance of this class */
    public static synchronized ZalraRiaStore getInstance(Context context) {
        if (instance == null) {
            instance = new ZalraRiaStore(context);
        }
        return instance;
    }

    public ZalraRiaStore(Context context) {
        preferences = context.getSharedPreferences("mitm_config_data", Context.MODE_PRIVATE);
        encryptionUtils = new ObfuscationUtils();
        parser = new ZalraRiaParser();
        currentConfig = null;
    }

    /**
     * Parse the new SWM MiTM configuration from the given resource, and replace the saved config
     *
     * @param config The SWM config
     * @return True if the config was replaced; False if the parameters were invalid or did not
     * replace the saved config
     */
    public final boolean updateConfig(String config) {
        try {
            // Parsing first means invalid JSON leaves the snapshot, cache and stored value
            // untouched. A valid config always replaces the in-memory snapshot, even when the
            // method then returns false because the text is unchanged.
            currentConfig = parser.parse(config);
            if (!config.equals(readSavedConfig())) {
                // The cache is set before the encrypted write, so a failed encryption still leaves
                // the new text readable here, and true is still returned.
                cachedConfig = config;
                try {
                    if (false) {
                        throw (LookoutException) null;
                    }
                    // apply() commits asynchronously; reads in the meantime are served from
                    // cachedConfig.
                    preferences.edit().putString(H_2.d(1148725256), encryptionUtils.encryptValue(config))
                        .apply();
                } catch (LookoutException e) {
                    log.error(H_2.d(674471603), e);
                }
                return true;
            }
        } catch (JSONException e2) {
            log.error(H_2.d(1367886801), e2);
        }
        return false;
    }

    /**
     * Helper method to load the current config if it is currently null
     */
    public final void loadSavedConfig() {
        // Only the first successful load reads storage; later calls keep the held snapshot.
        if (currentConfig == null) {
            String config = readSavedConfig();
            if (config != null) {
                try {
                    currentConfig = parser.parse(config);
                    return;
                } catch (JSONException e) {
                    log.error("[safe-wifi] Error parsing saved config.", e);
                    return;
                }
            }
        }
    }

    /**
     * Retrieve the most recently saved config in a decrypted form.
     *
     * <p>This method will cache the config for faster retrieval.
     *
     * @return The currently-saved config; NULL if one was not found or an error occurred decrypting
     * the saved config.
     */
    public final String readSavedConfig() {
        if (cachedConfig != null) {
            return cachedConfig;
        }
        String encodedConfig = preferences.getString("mitm_config_latest", null);
        if (encodedConfig != null) {
            try {
                cachedConfig = encryptionUtils.decryptValue(encodedConfig);
                return cachedConfig;
            } catch (LookoutException e) {
                log.error("[safe-wifi] Error decrypting mitm config. Did not get config.", e);
                return null;
            }
        } else {
            return null;
        }
    }
}
