/*
 * Builds a request from a passport number and a decoded default nationality, with finger entries
 * left null unless given.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

data class MofaQualityRequest(
    @SerializedName("passport_number")
    val number: String,
    @SerializedName("nationality")
    val nationality: String = NativeCore.decode(2093342375),
    @SerializedName("fingers")
    val fingers: List<FingerInfoRequest>? = null
)
