/*
 * Holds an enabled flag and a bit count; Gson maps JSON "enabled" onto powEnabled.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class PowSettingsResponse(
    @SerializedName("enabled")
    val powEnabled: Boolean,
    @SerializedName("bits")
    val bits: Int,
)
