/*
 * Describes one biometric sample as Gson maps it from JSON: its type and position, the raw data
 * string, quality measures and image size. Every field defaults to null, so any key absent from
 * the JSON stays null.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class ApplicationBiometricData(
    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("position")
    val position: String? = null,

    @field:SerializedName("raw_data")
    val rawData: String? = null,

    @field:SerializedName("nfiq_quality_level")
    val nfiqQualityLevel: Int? = null,

    @field:SerializedName("photo_quality")
    val photoQuality: Int? = null,

    @field:SerializedName("minutiae_count")
    val minutiaeCount: Int? = null,

    @field:SerializedName("height")
    val height: Int? = null,

    @field:SerializedName("width")
    val width: Int? = null,
)
