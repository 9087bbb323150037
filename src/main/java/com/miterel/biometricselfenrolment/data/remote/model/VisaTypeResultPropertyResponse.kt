/*
 * One name and value pair, mapped by Gson to matching JSON keys.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class VisaTypeResultPropertyResponse(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String
)
