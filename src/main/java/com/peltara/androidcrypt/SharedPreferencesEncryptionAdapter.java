/*
 * Implements the storage adapter over SharedPreferences using four entries: the encrypted key
 * string, the encrypted value, the Base64 plaintext, and the key info stored under
 * encryptedKeyName plus "_key_info". The constructor fixes the KeyInfo on first use and rejects a
 * different one afterwards. It can also move a legacy plain string preference into the plaintext
 * slot. Byte values are stored as Base64 text, and every write uses apply(), so later reads in the
 * same process see the change before it reaches disk.
 */
package com.peltara.androidcrypt;

import app.parcel.StringUtils2;

import android.content.SharedPreferences;
import android.util.Base64;

import com.peltara.androidcommons.util.LookoutCharsets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.json.JSONException;

/**
 * DatastoreEncryptionAdapter for use with SharedPreferences
 */
public class SharedPreferencesEncryptionAdapter implements DatastoreEncryptionAdapter {
    public static final Logger logger =
            LoggerFactory.getLogger(SharedPreferencesEncryptionAdapter.class);

    public final String keyInfoKey;
    public final String encryptedKeyName;
    public final String encryptedValueName;
    public final String unencryptedValueName;
    public final SharedPreferences preferences;

    /**
     * Passes null as the legacy preference name, so no migration happens.
     */
    public SharedPreferencesEncryptionAdapter(
            SharedPreferences preferences,
            String encryptedKeyName,
            String encryptedValueName,
            String unencryptedValueName,
            KeyInfo keyInfo) {
        this(preferences, encryptedKeyName, encryptedValueName, unencryptedValueName, null, keyInfo);
    }

    public SharedPreferencesEncryptionAdapter(
            SharedPreferences preferences,
            String encryptedKeyName,
            String encryptedValueName,
            String unencryptedValueName,
            String unencryptedValue,
            KeyInfo keyInfo) {
        this.preferences = preferences;
        this.encryptedKeyName = encryptedKeyName;
        this.encryptedValueName = encryptedValueName;
        this.unencryptedValueName = unencryptedValueName;
        // For example, encryptedKeyName "token_key" gives the entry "token_key_key_info".
        this.keyInfoKey = encryptedKeyName + "_key_info";

        if (preferences.contains(this.keyInfoKey)) {
            // Consistency is checked by comparing toString text, so any change in alias, OU or CN
            // throws.
            if (!keyInfo.toString().equals(preferences.getString(this.keyInfoKey, ""))) {
                throw new IllegalArgumentException("Key Info should be consistent for same shared preference");
            }
        } else {
            // Empty fields are rejected only when nothing has been stored yet; a later instance is
            // held to the text stored the first time.
            if (StringUtils2.isEmpty(keyInfo.getAlias()) ||
                    StringUtils2.isEmpty(keyInfo.getCn()) ||
                    StringUtils2.isEmpty(keyInfo.getOu())) {
                throw new IllegalArgumentException("Key Info values should not be null or empty");
            }

            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(this.keyInfoKey, keyInfo.toString());
            editor.apply();
        }

        // Identical names would make the plaintext and the ciphertext overwrite one another.
        if (encryptedValueName.equals(unencryptedValueName)) {
            throw new IllegalArgumentException("keys for storing encrypted value and unencrypted " +
                    "value should not be the same");
        }

        // The parameter is used as the name of a legacy preference. Its string is stored as UTF-8
        // bytes in the Base64 plaintext slot, and the old entry is then removed.
        if (unencryptedValue != null) {
            String legacyValue = this.preferences.getString(unencryptedValue, null);
            if (legacyValue != null) {
                this.setUnencryptedValue(legacyValue.getBytes(LookoutCharsets.UTF_8));
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.remove(unencryptedValue);
                editor.apply();
            }
        }
    }

    @Override
    public String getEncryptedKey() {
        return preferences.getString(encryptedKeyName, null);
    }

    @Override
    public KeyAndValue getKeyAndEncryptedValue() {
        // Returns a pair only when both entries exist; if either is missing the result is null,
        // which AndroidCrypt treats as "nothing encrypted".
        String encryptedKey = preferences.getString(encryptedKeyName, null);
        String encryptedValue = preferences.getString(encryptedValueName, null);
        return encryptedKey != null && encryptedValue != null ?
                new KeyAndValue(encryptedKey, encryptedValue) : null;
    }

    @Override
    public KeyInfo getKeyInfo() {
        // Missing key info yields "", which fails to parse, so null is returned and a warning
        // logged.
        String keyInfoData = preferences.getString(this.keyInfoKey, "");
        KeyInfo keyInfo;
        try {
            keyInfo = new KeyInfo(keyInfoData);
        } catch (JSONException e) {
            keyInfo = null;
            logger.warn("Unable to parse key info data");
        }

        return keyInfo;
    }

    @Override
    public byte[] getUnencryptedValue() throws CryptException {
        // Returns null when the entry is absent; text that is not valid Base64 throws
        // CryptException.
        String base64EncodedUnencryptedValue = preferences.getString(unencryptedValueName, null);
        if (base64EncodedUnencryptedValue == null) {
            return null;
        }
        try {
            return Base64.decode(base64EncodedUnencryptedValue, Base64.DEFAULT);
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    @Override
    public void setKeyAndEncryptedValue(KeyAndValue keyAndValue) {
        // A null pair writes null for both names, and putString with null removes those entries.
        String keyName = null;
        String value = null;
        if (keyAndValue != null) {
            keyName = keyAndValue.getEncodedEncryptedKey();
            value = keyAndValue.getEncryptedValue();
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(encryptedKeyName, keyName);
        editor.putString(encryptedValueName, value);
        editor.apply();
    }

    @Override
    public void setUnencryptedValue(byte[] unencryptedValue) {
        SharedPreferences.Editor editor = this.preferences.edit();

        String encryptedValue = null;
        if (unencryptedValue != null) {
            byte[] base64EncodedUnencryptedValue = Base64.encode(unencryptedValue, Base64.DEFAULT);
            encryptedValue = new String(base64EncodedUnencryptedValue, LookoutCharsets.UTF_8);
        }

        // A null value removes the plaintext entry in the same way.
        editor.putString(unencryptedValueName, encryptedValue);
        editor.apply();
    }
}
