package com.peltara.commonclient.utils;

import app.interop.Strings;

import android.content.SharedPreferences;

import com.peltara.androidcommons.LookoutException;
import com.peltara.androidcrypt.utils.ObfuscationUtils;
import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.commonclient.preferences.Default;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.strings.NativeCore;

/**
 * Class to easily write and retrieve encrypted preferences.
 * <br><br>
 * Accepts a {@link SharedPreferences} instance as well as an {@link ObfuscationUtils} instance.
 * The former will be used to retrieve/write values to disk, and the latter will be used to
 * facilitate encryption/decryption of the values.
 */
@ApplicationScope
public class SecureSharedPreferences {


    public static final Logger LOG = LoggerFactory.getLogger(SecureSharedPreferences.class);

    public final SharedPreferences prefs;

    public final ObfuscationUtils obfuscationUtils;

    /**
     * Plaintext values keyed by the plain key. Int values live here as hex strings, so getString
     * and getIntValue share entries.
     */
    public final HashMap<String, String> stringCache = new HashMap<>();

    /**
     * Holds the set object given to putStringSet, not a copy, so later changes to that set show up
     * in reads.
     */
    public final HashMap<String, Set<String>> stringSetCache = new HashMap<>();

    public SecureSharedPreferences(@Default SharedPreferences prefs, ObfuscationUtils obfuscationUtils) {
        this.prefs = prefs;
        this.obfuscationUtils = obfuscationUtils;
    }

    /**
     * Moves a plain string value stored under {@code key} to its encrypted key, if the plain key
     * is present. {@link #getSecureValue(String, String)} can be used to retrieve values.
     */
    public void secureStringIfNeeded(String key) {
        if (this.prefs.contains(key)) {
            // putString deletes the plain key and writes the encrypted one, so a second call finds
            // nothing to move.
            this.putString(key, this.prefs.getString(key, null));
        }

    }

    /**
     * Moves a plain string set stored under {@code key} to its encrypted key, if the plain key
     * is present. {@link #getSecureValueSet(String, Set)} can be used to retrieve values.
     */
    public void secureSetIfNeeded(String key) {
        if (this.prefs.contains(key)) {
            this.putStringSet(key, this.prefs.getStringSet(key, null));
        }

    }

    /**
     * Method to replace {@link SharedPreferences#getString(String, String)}.
     *
     * @param key          Key to look for
     * @param defaultValue Default value to be returned
     */
    public String getSecureValue(String key, String defaultValue) {
        String value = null;

        try {
            // Lookup failures are logged and treated as a missing value, so the default is
            // returned.
            value = this.getString(key);
        } catch (LookoutException ex) {
            LOG.error(NativeCore.d(485743517), ex.getMessage(), key);
        }

        return value != null ? value : defaultValue;
    }

    /**
     * Method to replace {@link SharedPreferences#getInt(String, int)}.
     *
     * @param key          Key to look for
     * @param defaultValue Default value to be returned
     */
    public int getSecureValue(String key, int defaultValue) {
        Integer value = null;

        try {
            // A null result means neither key exists, and the default is returned below.
            value = this.getIntValue(key, defaultValue);
        } catch (LookoutException ex) {
            LOG.info(NativeCore.d(1140540917), ex.getMessage(), key);
        }

        return value != null ? value : defaultValue;
    }

    /**
     * Method to replace {@link SharedPreferences#getStringSet(String, Set)}.
     *
     * @param key          Key to look for
     * @param defaultValue Default value to be returned
     */
    public Set<String> getSecureValueSet(String key, Set<String> defaultValue) {
        Set<String> value = null;

        try {
            value = this.getStringSet(key);
        } catch (LookoutException ex) {
            LOG.info(NativeCore.d(1693765483), ex.getMessage(), key);
        }

        return value != null ? value : defaultValue;
    }

    /**
     * Method to store a String value in an encrypted shared preference.
     *
     * @param key   Key for the value to store
     * @param value Value to store
     */
    public void secureValue(String key, String value) {
        try {
            // Lets the checked handler below compile; putString does not declare it.
            if (false) {
                throw (LookoutException) null;
            }
            this.putString(key, value);
        } catch (LookoutException ex) {
            LOG.error("Attempt to put key {}, did not work: {}", key, ex.getMessage());
        }
    }

    /**
     * Method to store an int value in an encrypted shared preference.
     *
     * @param key   Key for the value to store
     * @param value Value to store
     */
    public void secureValue(String key, int value) {
        try {
            // Lets the checked handler below compile; putString does not declare it.
            if (false) {
                throw (LookoutException) null;
            }
            // Ints are stored as hex text, e.g. 255 becomes "ff"; getIntValue parses it back with
            // radix 16.
            this.putString(key, Integer.toHexString(value));
        } catch (LookoutException ex) {
            LOG.error(NativeCore.d(1843606734), key, ex.getMessage());
        }

    }

    /**
     * Method to store a String Set value in an encrypted shared preference.
     *
     * @param key   Key for the value to store
     * @param value Value to store
     */
    public void secureValueSet(String key, Set<String> value) {
        try {
            // Lets the checked handler below compile; putStringSet does not declare it.
            if (false) {
                throw (LookoutException) null;
            }
            this.putStringSet(key, value);
        } catch (LookoutException ex) {
            LOG.error(NativeCore.d(491024909), key, ex.getMessage());
        }
    }

    /**
     * Method to store a String value in an encrypted shared preference.
     *
     * @param key   Key for the value to store
     * @param value Value to store
     */
    public void putString(String key, String value) {
        String encryptedKey = encryptedKeyFor(key);
        SharedPreferences.Editor editor = this.prefs.edit();
        // Removing the plain key in the same edit leaves only the encrypted form once applied.
        if (this.prefs.contains(key)) {
            editor.remove(key);
        }

        editor.putString(encryptedKey, this.obfuscationUtils.encryptValue(value)).apply();
        // Caching the plaintext lets later reads skip decryption.
        this.stringCache.put(key, value);
    }

    /**
     * Method to retrieve an encrypted String value.
     *
     * @param key Key for the value to retrieve
     * @return String value
     */
    public String getString(String key) throws LookoutException {
        // containsKey rather than a null check, so a cached null is returned without touching
        // storage.
        if (this.stringCache.containsKey(key)) {
            return this.stringCache.get(key);
        } else {
            String encryptedKey = encryptedKeyFor(key);
            String value;
            String decryptedValue;
            if (this.prefs.contains(encryptedKey)) {
                value = this.prefs.getString(encryptedKey, null);
                decryptedValue = this.obfuscationUtils.decryptValue(value);
                this.stringCache.put(key, decryptedValue);
                return decryptedValue;
            } else if (this.prefs.contains(key)) {
                value = this.prefs.getString(key, null);
                this.putString(key, value);
                return value;
            } else {
                return null;
            }
        }
    }

    /**
     * Method to store a String Set value in an encrypted shared preference.
     *
     * @param key   Key for the value to store
     * @param value Value to store
     */
    public void putStringSet(String key, Set<String> value) {
        HashSet<String> encryped = new HashSet<>();
        // value must be non-null; each element is encrypted on its own.
        Iterator<String> it = value.iterator();

        while (it.hasNext()) {
            String s = it.next();
            encryped.add(this.obfuscationUtils.encryptValue(s));
        }

        String encryptedKey = encryptedKeyFor(key);
        SharedPreferences.Editor editor = this.prefs.edit();
        if (this.prefs.contains(key)) {
            editor.remove(key);
        }

        editor.putStringSet(encryptedKey, encryped).apply();
        this.stringSetCache.put(key, value);
    }

    /**
     * Method to retrieve an encrypted String Set value.
     *
     * @param key Key for the value to retrieve
     * @return String Set value
     */
    public Set<String> getStringSet(String key) throws LookoutException {
        if (this.stringSetCache.containsKey(key)) {
            return this.stringSetCache.get(key);
        } else {
            String encryptedKey = encryptedKeyFor(key);
            if (this.prefs.contains(encryptedKey)) {
                HashSet<String> decrypted = new HashSet<>();
                Set<String> encrypted = this.prefs.getStringSet(encryptedKey, null);
                // A missing stored set yields an empty set, which is cached like any other.
                if (encrypted != null) {
                    Iterator<String> it = encrypted.iterator();

                    while (it.hasNext()) {
                        String encryptedVal = it.next();
                        decrypted.add(this.obfuscationUtils.decryptValue(encryptedVal));
                    }
                }

                this.stringSetCache.put(key, decrypted);
                return decrypted;
            } else if (this.prefs.contains(key)) {
                // Moved to the encrypted key; the plain set itself is returned.
                Set<String> secureSet = this.prefs.getStringSet(key, null);
                this.putStringSet(key, secureSet);
                return secureSet;
            } else {
                return null;
            }
        }
    }

    /**
     * Method to retrieve an encrypted Int value.
     *
     * @param key          Key for the value to retrieve
     * @param defaultValue the default passed to the underlying preference lookups
     * @return Int value, or null if the key is not present
     */
    public final Integer getIntValue(String key, int defaultValue) throws LookoutException {
        // Shares stringCache with getString, so a text value cached under the same key must be hex
        // or parsing fails.
        if (this.stringCache.containsKey(key)) {
            String result = this.stringCache.get(key);
            return result == null ? null : (int) Long.parseLong(result, 16);
        } else {
            String encryptedKey = encryptedKeyFor(key);
            if (this.prefs.contains(encryptedKey)) {
                // defaultValue only matters here if the key disappears after the contains check.
                String result = this.prefs.getString(encryptedKey, Integer.toHexString(defaultValue));
                String decryptedValue = this.obfuscationUtils.decryptValue(result);
                Integer value = decryptedValue != null ? Integer.valueOf((int) Long.parseLong(decryptedValue, 16)) : null;
                this.stringCache.put(key, decryptedValue);
                return value;
            } else {
                if (this.prefs.contains(key)) {
                    // A plain key written with putInt is rewritten as encrypted hex, e.g. 10
                    // becomes "a".
                    int result = this.prefs.getInt(key, defaultValue);
                    Integer value = result;
                    this.putString(key, Integer.toHexString(result));
                    return value;
                }

                return null;
            }
        }
    }

    /**
     * Check if key is present in the caches or the underlying shared preferences.
     */
    public boolean contains(String key) {
        // True if any of the four places holds the key, including a plain entry not yet moved.
        return this.stringCache.containsKey(key) || this.stringSetCache.containsKey(key) || this.prefs.contains(encryptedKeyFor(key)) || this.prefs.contains(key);
    }

    /**
     * Used to remove a preference.
     *
     * @param key Preference to remove
     */
    public void remove(String key) {
        // Only one cache entry is dropped. An unknown key is logged, yet both stored forms are
        // still removed below.
        if (this.stringCache.containsKey(key)) {
            this.stringCache.remove(key);
        } else if (this.stringSetCache.containsKey(key)) {
            this.stringSetCache.remove(key);
        } else {
            LOG.error(NativeCore.d(425429186), key);
        }

        this.prefs.edit().remove(encryptedKeyFor(key)).remove(key).apply();
    }

    /**
     * Method to create an "_encrypted" version of an unencrypted key for easy storage.
     *
     * @param key Key to append to
     * @return key with the "_encrypted" suffix
     */
    public static String encryptedKeyFor(String key) {
        // For example, "count" becomes "count_encrypted".
        return Strings.concat(key, "_encrypted");
    }
}
