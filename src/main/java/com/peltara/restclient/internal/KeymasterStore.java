/*
 * Keeps the keymaster token map in memory and mirrors it to one encrypted value through
 * AndroidCrypt, serialized with Gson as UTF-8 JSON. ensureLoaded loads the map lazily and persist
 * writes it back whole. The store has no locking of its own; KeymasterTokenFetcher calls both
 * methods while holding the store's monitor.
 */
package com.peltara.restclient.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.androidcrypt.AndroidCrypt;
import com.peltara.androidcrypt.CryptException;
import com.peltara.androidcrypt.KeyInfo;
import com.peltara.androidcrypt.SharedPreferencesEncryptionAdapter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Store implementation for Rest Keymaster tokens using an {@link AndroidCrypt} store.
 */
public final class KeymasterStore {

    public static final Type TOKEN_MAP_TYPE = new TypeToken<Map<String, KeymasterTokenFetcher.CachedToken>>() {
    }.getType();

    public final Logger logger;
    public final AndroidCrypt crypt;
    public final GsonHolder gsonHolder;
    /**
     * Null until the first ensureLoaded call, so callers must load before reading, writing or
     * persisting it.
     */
    public HashMap<String, KeymasterTokenFetcher.CachedToken> tokenCache;

    public KeymasterStore(Context context) {
        // The encrypted value lives in the app-private SharedPreferences file named "km".
        this.crypt = new AndroidCrypt(context,
                new SharedPreferencesEncryptionAdapter(
                        context.getSharedPreferences("km", Context.MODE_PRIVATE),
                        "encryptedKey",
                        "km",
                        "km_unencrypted_value",
                        null,
                        new KeyInfo("rest_alias", "rest_ou", "rest_cn")
                )
        );
        this.gsonHolder = new GsonHolder();
        this.logger = LoggerFactory.getLogger(KeymasterStore.class);
    }

    /**
     * Loads the token cache from the encrypted store if it has not been loaded yet.
     */
    public final void ensureLoaded() {
        if (tokenCache != null) {
            return;
        }
        // Assigned before any read. A missing value, a decrypt failure or bad JSON therefore still
        // leaves an empty map, and later calls return early without trying to load again.
        tokenCache = new HashMap<>();

        if (!crypt.hasValue()) {
            return;
        }

        byte[] decryptedValue;
        try {
            decryptedValue = crypt.getDecryptedValue();
        } catch (CryptException e) {
            logger.warn("Failed to decrypt", e);
            return;
        }
        if (decryptedValue == null) {
            return;
        }

        final Map<String, KeymasterTokenFetcher.CachedToken> cache;
        try {
            cache = gsonHolder.gson.fromJson(new String(decryptedValue, LookoutCharsets.UTF_8), TOKEN_MAP_TYPE);
            // Entries are copied only after fromJson succeeds, so a parse failure adds nothing to
            // the map.
            tokenCache.putAll(cache);
        } catch (JsonParseException e) {
            logger.warn("Failed to decode json", e);
        }
    }

    /**
     * Persist the Keymaster Map
     */
    public final void persist() {
        // Overwrites the stored value with the entire current map, so every put or remove is
        // followed by a full rewrite.
        String json = gsonHolder.gson.toJson(tokenCache, TOKEN_MAP_TYPE);
        crypt.encryptValue(json.getBytes(LookoutCharsets.UTF_8));
    }

    /**
     * Holds the Gson instance used for the token map
     */
    public static final class GsonHolder {
        public final Gson gson;

        public GsonHolder() {
            gson = new Gson();
        }
    }
}
