/*
 * A Room type converter that decodes a JSON array string into a List<String> with Gson and passes
 * null through unchanged.
 */
package com.peltara.smishingcore.internal.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class SmishingAlertTypeConverter {
    @TypeConverter
    fun fromString(value: String?): List<String>? {
        return value?.let {
            // The anonymous TypeToken keeps the String element type at runtime for Gson.
            val listType = object : TypeToken<List<String>>() {}.type
            Gson().fromJson<List<String>>(value, listType)
        }
    }
}
