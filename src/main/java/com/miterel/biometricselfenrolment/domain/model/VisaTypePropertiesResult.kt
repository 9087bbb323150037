package com.miterel.biometricselfenrolment.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VisaTypePropertiesResult(
    val id: String,
    val properties: List<Pair<String, String>>?
) : Parcelable {

    /**
     * Returns the value of the first pair whose key matches, e.g. key "a" in [("a","1"),("a","2")]
     * gives "1"; null if properties is null or nothing matches.
     */
    fun getPropertyValueById(key: String): String? {
        return properties?.find {
            it.first == key
        }?.second
    }
}
