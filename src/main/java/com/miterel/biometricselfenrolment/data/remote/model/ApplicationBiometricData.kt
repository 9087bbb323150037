package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Every field defaults to null, so callers set only the values they have; this class is not
 * Parcelable.
 */
data class ApplicationBiometricData(
    @field:b_2("type")
    val type: String? = null,

    @field:b_2("position")
    val position: String? = null,

    @field:b_2("raw_data")
    val rawData: String? = null,

    @field:b_2("nfiq_quality_level")
    val nfiqQualityLevel: Int? = null,

    @field:b_2("photo_quality")
    val photoQuality: Int? = null,

    @field:b_2("minutiae_count")
    val minutiaeCount: Int? = null,

    @field:b_2("height")
    val height: Int? = null,

    @field:b_2("width")
    val width: Int? = null,
)
