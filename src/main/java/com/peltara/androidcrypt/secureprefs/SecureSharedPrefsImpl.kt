package com.peltara.androidcrypt.secureprefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.peltara.androidcommons.LookoutException
import com.peltara.androidcommons.wrappers.BuildWrapper
import com.peltara.androidcrypt.SecureSharedPrefsWrapper
import com.peltara.androidcrypt.utils.ObfuscationUtils
import java.io.IOException
import java.security.GeneralSecurityException
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class SecureSharedPrefsImpl @Throws(IOException::class, GeneralSecurityException::class) constructor(
    context: Context,
    sharedPrefsFileName: String,
    private val buildWrapper: BuildWrapper
) : SecureSharedPrefsWrapper {
    /**
     * Built on every SDK level, but only read or written when isMarshmallowOrAbove is false.
     */
    private val encryptedPrefs: SecureSharedPreferences

    init {
            // Initializers run in declaration order, so this object exists before prefs is created
            // below.
            encryptedPrefs = SecureSharedPreferences(
                context.getSharedPreferences(sharedPrefsFileName, Context.MODE_PRIVATE),
                ObfuscationUtils.getInstance()
            )
    }

    /**
     * MasterKeys.getOrCreate or EncryptedSharedPreferences.create can throw IOException or
     * GeneralSecurityException, which the constructor declares.
     */
    private val prefs: SharedPreferences = if (buildWrapper.sdkInt >= Build.VERSION_CODES.M) {
        EncryptedSharedPreferences.create(
            sharedPrefsFileName,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } else {
        context.getSharedPreferences(sharedPrefsFileName, Context.MODE_PRIVATE)
    }

    /**
     * M is API level 23; every accessor branches on this, so the choice of backend stays
     * consistent with the one used to build prefs.
     */
    fun isMarshmallowOrAbove(): Boolean = buildWrapper.sdkInt >= Build.VERSION_CODES.M

    override fun clear() {
        if (isMarshmallowOrAbove()) {
            // apply() updates memory at once and writes to disk asynchronously.
            prefs.edit().clear().apply()
        } else {
            encryptedPrefs.clear()
        }
    }

    override fun contains(key: String): Boolean {
        return if (isMarshmallowOrAbove()) {
            prefs.contains(key)
        } else {
            encryptedPrefs.contains(key)
        }
    }

    @Throws(LookoutException::class)
    override fun getBoolean(key: String): Boolean {
        return if (isMarshmallowOrAbove()) {
            // Returns false when the key is absent.
            prefs.getBoolean(key, false)
        } else {
            encryptedPrefs.getBoolean(key, false)
        }
    }

    @Throws(LookoutException::class)
    override fun getInt(key: String): Int? {
        return if (isMarshmallowOrAbove()) {
            // On M and above, an absent key gives 0, while the branch below gives null.
            prefs.getInt(key, 0)
        } else {
            // Values below M are stored as strings by putInt, so "5" is read back as 5. A stored
            // string that is not a number makes toInt throw NumberFormatException.
            encryptedPrefs.getString(key)?.toInt()
        }
    }

    @Throws(LookoutException::class)
    override fun getLong(key: String): Long {
        return if (isMarshmallowOrAbove()) {
            // Returns 0 when the key is absent.
            prefs.getLong(key, 0)
        } else {
            encryptedPrefs.getLong(key, 0)
        }
    }

    @Throws(LookoutException::class)
    override fun getString(key: String): String? {
        return if (isMarshmallowOrAbove()) {
            prefs.getString(key, null)
        } else {
            encryptedPrefs.getString(key)
        }
    }

    @Throws(LookoutException::class)
    override fun getStringSet(key: String): Set<String?>? {
        return if (isMarshmallowOrAbove()) {
            prefs.getStringSet(key, null)
        } else {
            encryptedPrefs.getStringSet(key)
        }
    }

    override fun putBoolean(key: String, value: Boolean) {
        if (isMarshmallowOrAbove()) {
            prefs.edit().putBoolean(key, value).apply()
        } else {
            // Below M, booleans, ints and longs are all stored as their toString form, for example
            // true becomes "true".
            encryptedPrefs.putString(key, value.toString())
        }
    }

    override fun putInt(key: String, value: Int) {
        if (isMarshmallowOrAbove()) {
            prefs.edit().putInt(key, value).apply()
        } else {
            encryptedPrefs.putString(key, value.toString())
        }
    }

    override fun putLong(key: String, value: Long) {
        if (isMarshmallowOrAbove()) {
            prefs.edit().putLong(key, value).apply()
        } else {
            encryptedPrefs.putString(key, value.toString())
        }
    }

    override fun putString(key: String, value: String) {
        if (isMarshmallowOrAbove()) {
            prefs.edit().putString(key, value).apply()
        } else {
            encryptedPrefs.putString(key, value)
        }
    }

    override fun putStringSet(key: String, value: Set<String?>) {
        if (isMarshmallowOrAbove()) {
            prefs.edit().putStringSet(key, value).apply()
        } else {
            encryptedPrefs.putStringSet(key, value)
        }
    }

    override fun remove(key: String) {
        if (isMarshmallowOrAbove()) {
            prefs.edit().remove(key).apply()
        } else {
            encryptedPrefs.remove(key)
        }
    }
}
