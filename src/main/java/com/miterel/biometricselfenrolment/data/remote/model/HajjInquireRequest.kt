package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Request model for Hajj inquiry API
 */
data class HajjInquireRequest(
    @SerializedName("nationality")
    val nationality: String,

    @SerializedName("passport_number")
    val passportNumber: String
)
