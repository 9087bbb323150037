/*
 * Persists one JSON document per key in a private SharedPreferences file, encrypted through an
 * EncryptedTokenStore. The constructor builds a Jackson reader bound to the caller's storage type
 * and a SharedPrefsTokenStorage keyed by the given key and a derived secondary key. read reports
 * nothing stored as null, decrypts, and parses into T. write takes a JSON string rather than a T,
 * encrypts it, and writes both parts of the encrypted value straight into the token storage's
 * preferences. When encryption throws, it falls back to storeRaw with the unencrypted bytes.
 */
package com.peltara.deviceconfig.persistence;

import encoding.TextCharsets;
import org.slf4j.LoggerFactory;
import app.strings.StringTable;

import keystore.CryptoException;
import keystore.EncryptedTokenStore;
import keystore.KeyConfig;
import keystore.SharedPrefsTokenStorage;
import keystore.TokenStorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import org.slf4j.Logger;

import java.io.IOException;

/**
 * An encrypted {@link android.content.SharedPreferences} backed data store.
 */
public final class DeviceConfigDataStore<T> {

    /**
     * Bound to the storage type, so readValue yields T without a cast at the call site.
     */
    public final ObjectReader reader;
    public final ObjectWriter writer;
    public final EncryptedTokenStore storage;
    public final SharedPreferences preferences;
    public final String key;

    public static final Logger logger = LoggerFactory.getLogger(DeviceConfigDataStore.class.getName());
    public static final ObjectMapper mapper = new ObjectMapper();

    public DeviceConfigDataStore(final Context context, final Class<T> storageType, final String key) {

        final String FILE_NAME = StringTable.get(17876);
        // The same preferences file is opened again for the token storage, so both handles refer
        // to one store.
        final SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        final ObjectReader configReader = mapper.readerFor(storageType);
        final ObjectWriter configWriter = mapper.writer();

        final KeyConfig keyConfig = new KeyConfig(StringTable.get(17877), StringTable.get(17878), StringTable.get(17879));
        // The secondary preference name is the caller's key followed by a string-table suffix, so
        // each key gets its own pair of entries.
        final String PREF_NAME_KEY = text.DurationFormatter.concat(key, StringTable.get(17880));
        final SharedPrefsTokenStorage tokenStorage = new SharedPrefsTokenStorage(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE), key, PREF_NAME_KEY, keyConfig);
        final EncryptedTokenStore configStorage = new EncryptedTokenStore(context, tokenStorage);
        this.key = key;
        this.preferences = preferences;
        this.reader = configReader;
        this.writer = configWriter;
        this.storage = configStorage;
    }

    /**
     * Returns the read data
     */
    public final T read()
            throws CryptoException {

        // Nothing stored is reported as null rather than as an error.
        if (!this.storage.hasStoredData()) {
            return null;
        } else {
            final byte[] bytes = this.storage.decryptStoredData();
            // Stored data that cannot be decrypted is an error and throws instead of returning
            // null.
            if (bytes == null) {
                throw new CryptoException(text.StringFormatter.join(StringTable.get(17882), this.key, StringTable.get(17883)));
            } else {
                final String jsonString = new String(bytes, TextCharsets.CHARSET);
                try {
                    return reader.readValue(jsonString);
                } catch (final IOException e) {
                    // A parse failure is only logged and returns null, so callers cannot tell it
                    // apart from nothing stored.
                    logger.error(StringTable.get(17881) + this.key, e);
                    return null;
                }
            }
        }
    }

    // Subtle: note that the 'json' argument is not the data type of the classes above
    public final boolean write(String json)
            throws CryptoException {

        // Null input writes nothing and is the only path that returns false, while an empty string
        // throws.
        if (json == null) {
            return false;
        } else {
            if (TextUtils.isEmpty(json)) {
                throw new CryptoException(StringTable.get(17884));
            } else {
                final byte[] bytes = json.getBytes(TextCharsets.CHARSET);
                final EncryptedTokenStore store = this.storage;
                final TokenStorage tokenStorage = store.tokenStorage;
                try {
                    final TokenStorage.EncryptedValue value = store.encrypt(bytes);
                    // The cast needs the store's token storage to be a SharedPrefsTokenStorage,
                    // like the one the constructor passes in.
                    final SharedPrefsTokenStorage prefsStorage = (SharedPrefsTokenStorage) tokenStorage;
                    final String primary;
                    final String secondary;
                    // A null encrypted value writes nulls, and Android treats putString with null
                    // as removing that key.
                    if (value == null) {
                        primary = null;
                        secondary = null;
                    } else {
                        primary = value.primary;
                        secondary = value.secondary;
                    }
                    final SharedPreferences.Editor editor = prefsStorage.preferences.edit();
                    editor.putString(prefsStorage.primaryKey, primary);
                    editor.putString(prefsStorage.secondaryKey, secondary);
                    // apply commits asynchronously, so true is returned before the data reaches
                    // disk.
                    editor.apply();
                } catch (final CryptoException e) {
                    ((SharedPrefsTokenStorage) tokenStorage).storeRaw(bytes);
                }
            }
        }
        // Reached after either the encrypted write or the raw fallback, so true does not mean the
        // data was encrypted.
        return true;
    }
}
