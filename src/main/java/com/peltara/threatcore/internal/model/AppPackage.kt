/*
 * Holds one allowed app parsed by Gson, with its name, SPKI hashes and ignored classification
 * codes exposed as Classification values.
 */
package com.peltara.threatcore.internal.model

import com.peltara.change.events.threat.Classification
import com.google.gson.annotations.SerializedName

data class AppPackage(
    @SerializedName("name")
    val name: String,
    @SerializedName("spki_hashes")
    val spkiHashes: List<String>,
    @SerializedName("explicitly_ignored_classifications")
    private val explicitlyIgnoredClassifications: List<Int>?,
) {
    val ignoredClassifications: List<Classification>
        get() = explicitlyIgnoredClassifications?.takeIf { it.isNotEmpty() }?.run {
            // Unmatched codes are dropped and UNKNOWN removed; null or empty yields an empty list.
            this.mapNotNull { value ->
                Classification.values().find { it.value == value }
            }.filter { it != Classification.UNKNOWN }
        } ?: emptyList()
}
