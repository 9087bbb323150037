/*
 * Gson maps the JSON keys "value" and "type" onto these fields, and the type may be null.
 */
package com.peltara.identityprotectionhostedcore.internal

import com.google.gson.annotations.SerializedName

data class AssociatedInformation(
    @field:SerializedName("value") val information: String,
    @field:SerializedName("type") val associatedInformationType: AssociatedInformationType?
)
