package com.peltara.identityprotectionhostedcore.internal.breach

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Serializes a breach guid and version into a breach request.
 */
internal class BreachRequestSerializer(
    private val mapper: Gson
) {

    /**
     * Constructs and serializes a BreachGuidsRequest with the supplied breach guid and version.
     */
    internal fun serialize(guid: String, version: Long): ByteArray {
        // BreachGuidsRequest takes a list, so this one guid/version pair is passed through
        // listOf to fit that type.
        val request = BreachGuidsRequest(listOf(BreachGuidVersion(guid, version)))
        // The mapper's text is encoded with the charset from kotlin.text.Charsets.UTF_8, and callers receive only
        // the bytes.
        return mapper.toJson(request).toByteArray(kotlin.text.Charsets.UTF_8)
    }

    /**
     * POJO for the breach guids of a breach request
     *
     * @property breachGuids List of objects with breach guid and breach version.
     */
    data class BreachGuidsRequest(
        @field:SerializedName("breachGuids") private val breachGuids: List<BreachGuidVersion>
    )

    /**
     * POJO to store breach guid and breach version
     *
     * @property guid the GUID of the breach
     * @property breachVersion the version of the breach
     */
    data class BreachGuidVersion(
        @field:SerializedName("guid") private val guid: String,
        @field:SerializedName("breachVersion") private val breachVersion: Long
    )
}
