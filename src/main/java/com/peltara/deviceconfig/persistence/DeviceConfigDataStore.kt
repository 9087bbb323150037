package com.peltara.deviceconfig.persistence

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.peltara.androidcommons.util.LookoutCharsets
import com.peltara.androidcommons.util.SharedPrefsSource
import com.peltara.androidcrypt.AndroidCrypt
import com.peltara.androidcrypt.CryptException
import com.peltara.androidcrypt.KeyInfo
import com.peltara.androidcrypt.SharedPreferencesEncryptionAdapter
import com.peltara.deviceconfig.model.MetaDataConfig
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.IOException
import app.strings.NativeCore

/**
 * Persists device config to secure local storage.
 *
 * Config json will be encrypted using AndroidCrypt and saved locally to shared preferences. The
 * config will then be loaded from secure storage using ObjectReader to deserialize into the
 * provided model class.
 */
class DeviceConfigDataStore<T>(
    private val key: String,
    modelClass: Class<T>,
    applicationContext: Context
) {

    /**
     * This is the same preferences file the AndroidCrypt adapter writes to, so clearStoredValues
     * edits entries the adapter created.
     */
    private val sharedPreferences: SharedPreferences =
        SharedPrefsSource(applicationContext, "les-client_device_config")
            .getSharedPrefs()
    private val reader = objectMapper.readerFor(modelClass)
    private val writer = objectMapper.writer()

    private val androidCrypt = DeviceConfigStoreHelper.createAndroidCrypt(applicationContext, key)

    /**
     * Serializes the JSON node into a string then stores the json.
     * @see storeJsonData
     */
    @Throws(CryptException::class)
    fun saveJsonNode(jsonData: JsonNode): Boolean {
        try {
            // A null serialization result returns false without storing anything.
            return jsonData.let { writer.writeValueAsString(it) }?.let {
                storeJsonData(it)
                true
            } ?: false
        } catch (e: JsonProcessingException) {
            LOGGER.error(
                NativeCore.decode(1200483007),
                e
            )
        }
        return false
    }

    /**
     * Load config from secure storage after reading and decrypting from AndroidCrypt.
     */
    @Throws(CryptException::class)
    fun loadConfig(): T? {
        // Nothing stored yet is reported as null, not as an error. Decryption failures still throw
        // CryptException.
        if (!androidCrypt.hasValue()) {
            return null
        }

        val jsonStr = readDecryptedValue()

        // Malformed or mismatched JSON is logged and yields null rather than propagating.
        try {
            return reader.readValue<T>(jsonStr)
        } catch (ioException: IOException) {
            LOGGER.error(
                "[device-config-core] Unable to deserialize json into for key $key",
                ioException
            )
        }
        return null
    }

    /**
     * Clears the stored meta data entries from shared preferences.
     */
    fun clearStoredValues() {
        // These names follow the adapter's keyName and keyName plus "_unencrypted_value" pattern,
        // so they match a store created with key "internal_meta_data".
        with (sharedPreferences.edit()) {
            remove("internal_meta_data")
            remove("internal_meta_data_unencrypted_value")
            apply()
        }
    }

    @Throws(CryptException::class)
    fun saveMetaData(model: MetaDataConfig.MetaDataModel): Boolean {
        try {
            val jsonStr = writer.writeValueAsString(model)
            storeJsonData(jsonStr)
            return true
        } catch (e: JsonProcessingException) {
            LOGGER.error(
                NativeCore.decode(1643584482),
                e
            )
        }
        return false
    }

    @Throws(CryptException::class)
    fun storeJsonData(jsonStr: String) {
        // An empty string is refused with CryptException, so this method never encrypts an empty
        // value.
        if (TextUtils.isEmpty(jsonStr)) {
            throw CryptException(NativeCore.decode(911603442))
        }

        // UTF-8 here must match the charset in readDecryptedValue, or stored text will not
        // round-trip.
        androidCrypt.encryptValue(jsonStr.toByteArray(LookoutCharsets.UTF_8))
    }

    @Throws(CryptException::class)
    fun readDecryptedValue(): String {

        val value = androidCrypt.decryptedValue
        // If hasValue() was true but decryption gives null, this is treated as a failure, not as
        // an empty config.
        value ?: throw CryptException("AndroidCrypt has value for key $key but decrypted value was null")

        return String(value, LookoutCharsets.UTF_8)
    }

    object DeviceConfigStoreHelper {

        /**
         * Create an AndroidCrypt instance from context and key.
         *
         * @param context the Android application context.
         * @param keyName the preference key under which the encrypted value is stored.
         *
         * @return An AndroidCrypt instance initialized with the provided context and keyName.
         */
        fun createAndroidCrypt(context: Context, keyName: String): AndroidCrypt = AndroidCrypt(
            context,
            SharedPreferencesEncryptionAdapter(
                SharedPrefsSource(context, "les-client_device_config")
                    .getSharedPrefs(),
                "encryptedKey",
                keyName,
                keyName + "_unencrypted_value",
                null,
                KeyInfo(
                    "les_alias",
                    "les_ou",
                    "les_cn"
                )
            )
        )

        /**
         * Clears all preferences from a shared preferences file.
         *
         * @param context the context used to access the shared preferences.
         */
        fun clearPreferences(context: Context) {
            // This removes every entry in that file, not a single key.
            SharedPrefsSource(
                context, NativeCore.decode(1393023708)
            ).getSharedPrefs().edit().clear().apply()
        }
    }

    companion object {

        /**
         * One ObjectMapper is shared by all instances. Each instance derives its own reader and
         * writer from it.
         */
        private val objectMapper = ObjectMapper()

        /** The logger for this class. */
        private val LOGGER: Logger = LoggerFactory.getLogger(DeviceConfigDataStore::class.java)
    }
}
