package com.peltara.androidcrypt

/**
 * Key-value storage whose values are kept encrypted on the device.
 */
interface SecureSharedPrefsWrapper {
    fun clear()

    fun contains(key: String): Boolean

    fun getBoolean(key: String): Boolean

    fun getInt(key: String): Int?

    fun getLong(key: String): Long

    fun getString(key: String): String?

    fun getStringSet(key: String): Set<String?>?

    fun putBoolean(key: String, value: Boolean)

    fun putInt(key: String, value: Int)

    fun putLong(key: String, value: Long)

    fun putString(key: String, value: String)

    fun putStringSet(key: String, value: Set<String?>)

    fun remove(key: String)
}
