package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Exception type for fingerprints
 * 
 * @property id The ID of the exception type
 * @property name The name of the exception type
 */
data class FingerprintsExceptionType(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
