/*
 * Pairs a uuid with its name and value properties, mapped by Gson to same-named keys.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class VisaTypeResultResponse(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("properties") val properties: List<VisaTypeResultPropertyResponse>
)
