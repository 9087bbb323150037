package com.peltara.androidcrypt.secureprefs;

import android.content.SharedPreferences;

import com.peltara.androidcommons.LookoutException;
import com.peltara.androidcrypt.utils.ObfuscationUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.interop.Strings;
import app.strings.NativeCore;

/**
 * Wrapper around Android's SharedPreferences that stores values encrypted under
 * hashed keys, migrates plain entries to that form when they are read, and caches
 * the decrypted values in memory.
 */
public class SecureSharedPreferences {

    // Encrypted value key suffix
    public static final String ENCRYPTED_KEY_SUFFIX = null;
    // Shared preferences are wrapped
    public final SharedPreferences prefs;
    // Obfuscation util required for encrypting/decrypting
    public final ObfuscationUtils obfuscation;

    static {
        // Static initializers run in textual order, so this runs before LOG is created and before
        // any NativeCore.string lookup in this class.
        NativeCore.init(SecureSharedPreferences.class, 350);
    }

    // Logger
    public static final Logger LOG = LoggerFactory.getLogger(SecureSharedPreferences.class);
    // Cache for decrypted values in string format for consistency in replacing new encrypted values
    public final HashMap valueCache = new HashMap();
    // Cache for decrypted values in a set of decrypted string format
    public final HashMap setCache = new HashMap();

    /**
     * encryptValue and decryptValue must be inverses, or values written here cannot be read back.
     */
    public SecureSharedPreferences(SharedPreferences prefs, ObfuscationUtils aes) {
        this.prefs = prefs;
        this.obfuscation = aes;
    }

    /**
     * Caches are emptied right away, while apply writes the store asynchronously.
     */
    public void clear()
    {
        if(!valueCache.isEmpty()) {
            valueCache.clear();
        }
        if(!setCache.isEmpty()) {
            setCache.clear();
        }
        prefs.edit().clear().apply();
    }

    /**
     * Integers are stored as hex strings, for example 255 as "ff". Returns null when nothing is
     * stored under either name; defaultValue is used only for a plain int entry.
     */
    public final Integer getInteger(String key, int defaultValue) throws LookoutException {
        Integer value = null;
        // check if we already have it cached from before
        if(valueCache.containsKey(key)){
            String hit = (String) valueCache.get(key);
            // The cache holds the hex string, not a decimal one.
            value = null == hit ? value : Integer.valueOf((int) Long.parseLong(hit, 16));
        } else {
            String hashedKey = hashKey(key);
            if (prefs.contains(hashedKey)) {
                // currently: retrieve as string, de-serialise as integer
                String tempValue = prefs.getString(hashedKey, Integer.toHexString(defaultValue));
                tempValue = obfuscation.decryptValue(tempValue);
                value = null == tempValue ? value : Integer.valueOf((int) Long.parseLong(tempValue, 16));
                // Add the value to the cache
                valueCache.put(key, tempValue);
            } else if (prefs.contains(key)) {
                // Get the current soft-pref value, re-save in new scheme
                value = prefs.getInt(key, defaultValue);
                // Re-saves as a hex string under the hashed name and removes the plain entry.
                putString(key, Integer.toHexString(value));
            }
        }
        return value;
    }

    public boolean contains(String key) {
        // Checks both caches and both the hashed and the plain stored names.
        return valueCache.containsKey(key) || setCache.containsKey(key) || prefs.contains(hashKey(key)) || prefs.contains(key);
    }

    /**
     * Returns false, not defaultValue, when nothing is stored under either name.
     */
    public Boolean getBoolean(String key, boolean defaultValue) throws LookoutException {
        Boolean value = false;
        // check if we already have it cached from before
        if(valueCache.containsKey(key)){
            String tempValue = (String)valueCache.get(key);
            value = null == tempValue ? value : Boolean.parseBoolean(tempValue);
        } else {
            String hashedKey = hashKey(key);
            if (prefs.contains(hashedKey)) {
                String tempValue = prefs.getString(hashedKey, String.valueOf(defaultValue));
                tempValue = obfuscation.decryptValue(tempValue);
                value = null == tempValue ? value : Boolean.parseBoolean(tempValue);
                // Store the decrypted value in the cache
                valueCache.put(key, String.valueOf(tempValue));
            } else if (prefs.contains(key)) {
                value = prefs.getBoolean(key, defaultValue);
                putString(key, String.valueOf(value));
            }
        }
        return value;
    }

    /**
     * Longs are stored as hex strings, for example 4096 as "1000". Returns null when nothing is
     * stored.
     */
    public Long getLong(String key, long defaultValue) throws LookoutException {
        Long value = 0L;
        // check if we already have it cached from before
        if(valueCache.containsKey(key)){
            String tempValue = (String) valueCache.get(key);
            value = null == tempValue ? value : new BigInteger(tempValue, 16).longValue();
        } else {
            String hashedKey = hashKey(key);
            if (prefs.contains(hashedKey)) {
                // currently: retrieve as string, de-serialise as long
                String tempValue = prefs.getString(hashedKey, Long.toHexString(defaultValue));
                tempValue = obfuscation.decryptValue(tempValue);
                value = null == tempValue ? value : new BigInteger(tempValue, 16).longValue();
                // Store to the cache
                valueCache.put(key, tempValue);
            } else if (prefs.contains(key)) {
                // Get the current soft-pref value, re-save in new scheme
                value = prefs.getLong(key, defaultValue);
                putString(key, Long.toHexString(value));
            } else {
                // nothing stored under either key
                value = null;
            }
        }
        return value;
    }

    /**
     * Retrieves and returns the value Associated with the Key, Key Pair.
     */
    public String getSecureValue(String key, String defaultValue) {
        String temp = null;
        try {
            temp = getString(key);
        } catch (LookoutException e) {
            // A read failure is logged, and the default is returned.
            LOG.info(NativeCore.string(696998987), e.getMessage(), key);
        }
        return null != temp ? temp : defaultValue;
    }

    /**
     * Retrieves and returns the Set<String> value Associated with the Key, String Pair.
     */
    public Set<String> getSecureValueSet(String key, Set<String> defaultValue) {
        Set<String> temp = null;
        try {
            temp = getStringSet(key);
        } catch (LookoutException e) {
            LOG.info(NativeCore.string(2007259929), e.getMessage(), key);
        }
        return null != temp ? temp : defaultValue;
    }

    /**
     * A key cached with a null value returns null without checking the store.
     */
    public String getString(String key) throws LookoutException {
        if(valueCache.containsKey(key)) {
            // Found in cache - return the value
            return (String) valueCache.get(key);
        } else {
            // Not found in cache - check if the hashed key for the (key,value) pair exist
            String hashedKey = hashKey(key);
            if (prefs.contains(hashedKey)) {
                // The decrypted value is cached under the plain key, never the hashed one.
                String value = obfuscation.decryptValue(prefs.getString(hashedKey, null));
                valueCache.put(key, value);
                return value;
            } else if (prefs.contains(key)) { // data has not been migrated to hashed key yet.
                // return the cleartext value and migrate to hashed key.
                String value = prefs.getString(key, null); // Use the cleartext key
                // Returns the plain value. After this call, only the hashed entry remains in the
                // store.
                putString(key, value); // migrate to encrypted format.
                return value;
            }
        }
        return null;
    }

    public Set<String> getStringSet(String key) throws LookoutException {
        if(setCache.containsKey(key)) {
            // Returns the cached set itself, so changes made by the caller show up in later reads.
            return (Set<String>) setCache.get(key);
        }
        else {
            String hashedKey = hashKey(key);
            if (prefs.contains(hashedKey)) {
                Set<String> sanitizedSet = new HashSet<>();
                Set<String> hashPref = prefs.getStringSet(hashedKey, null);
                // Need to decrypt all data before caching.
                if(hashPref != null)
                    for (String element : hashPref) {
                        // Two stored elements that decrypt to the same string collapse into one.
                        sanitizedSet.add(obfuscation.decryptValue(element));
                    }
                // Update cache
                setCache.put(key, sanitizedSet);
                // Return set
                return sanitizedSet;
            } else if (prefs.contains(key)) { // data has not been migrated to hashed key yet.
                // return the cleartext value and migrate to hashed key.
                Set<String> value = prefs.getStringSet(key, null); // Use the cleartext key
                putStringSet(key, value);
                return value;
            }
        }
        return null;
    }

    /**
     * Removing the plain entry and writing the hashed one share a single editor, so they are
     * applied together. The cache updates immediately.
     */
    public void putString(String key, String value) {
        String hashedKey = hashKey(key);
        SharedPreferences.Editor edit = prefs.edit();
        // remove old non-encrypted key data if it exists in the store
        if (prefs.contains(key)) {
            edit.remove(key);
        }
        edit.putString(hashedKey, obfuscation.encryptValue(value)).apply();
        valueCache.put(key, value);
    }

    public void putStringSet(String key, Set<String> values) {
        Set<String> temp = new HashSet<>();
        // Each element is encrypted on its own; a null set throws NullPointerException.
        for (String element : values) {
            temp.add(obfuscation.encryptValue(element));
        }
        // Build the hashed key and save the (key, encrypted value) pair.
        String hashedKey = hashKey(key);
        SharedPreferences.Editor edit = prefs.edit();
        // remove the old unsecured data
        if (prefs.contains(key)) {
            edit.remove(key);
        }
        edit.putStringSet(hashedKey, temp).apply();
        // Caches the caller's set instance, not the encrypted copy.
        setCache.put(key, values);
    }

    /**
     * Clears a key in the shared preferences database.
     */
    public void remove(String key) {
        // remove from the cache
        if(valueCache.containsKey(key)) {
            valueCache.remove(key);
        } else if(setCache.containsKey(key)) {
            setCache.remove(key);
        } else {
            // The store is cleared below even when neither cache holds the key.
            LOG.error(NativeCore.string(1071814304), key);
        }

        // remove key from store
        prefs.edit().remove(hashKey(key)).remove(key).apply();
    }

    /**
     * Method used in migrations to ensure that a value is not being stored unencrypted.
     */
    public void secureStringIfNeeded(String key){
        if (prefs.contains(key)) {
            // A plain entry overwrites any existing hashed value for this key.
            putString(key, prefs.getString(key, null));
        }
    }

    /**
     * Method used in migrations to ensure that a Set value is not being stored unencrypted.
     */
    public void secureSetIfNeeded(String key) {
        if (prefs.contains(key)) {
            putStringSet(key, prefs.getStringSet(key, null));
        }
    }

    /**
     * Wrapper for shared prefs put.
     */
    public void secureValue(String key, String value) {
        try {
            // lets the LookoutException handler compile
            if (false) {
                throw (LookoutException) null;
            }
            putString(key, value);
        } catch (LookoutException e) {
            LOG.error(NativeCore.string(1463963422), key, e.getMessage());
        }
    }

    /**
     * Wrapper for Shared prefs putStringSet.
     */
    public void secureValueSet(String key, Set<String> value) {
        try {
            // lets the LookoutException handler compile
            if (false) {
                throw (LookoutException) null;
            }
            putStringSet(key, value);
        } catch (LookoutException e) {
            LOG.error(NativeCore.string(261013226), key, e.getMessage());
        }

    }


    public int getSecureValue(String key, int defaultValue) {
        Integer temp = null;
        try {
            temp = getInteger(key, defaultValue);
        } catch (LookoutException e) {
            LOG.info(NativeCore.string(946489799), e.getMessage(), key);
        }
        // Null from getInteger, meaning nothing is stored, falls back to defaultValue.
        return temp == null ? defaultValue : temp;
    }

    public void secureValue(String key, int value) {
        try {
            // lets the LookoutException handler compile
            if (false) {
                throw (LookoutException) null;
            }
            // Written as hex so getInteger can parse it back.
            putString(key, Integer.toHexString(value));
        } catch (LookoutException e) {
            LOG.error(NativeCore.string(403888805), key, e.getMessage());
        }
    }

    /**
     * The same key always yields the same stored name, so plain and hashed entries can be matched
     * across instances.
     */
    public static String hashKey(String key) {
        return Strings.hash(key, NativeCore.string(1035244071));
    }
}
