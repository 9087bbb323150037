/*
 * Carries two checksum strings read from JSON; each is nullable and defaults to null.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class ChecksumResponse(
    @SerializedName("applicant_info_validation_checksum")
    val checksumAppNumber: String? = null,
    @SerializedName("fingers_quality_check_checksum")
    val checksumMofa: String? = null,
)
