package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import m3.JsonFieldName

/**
 * maxValue comes first; nothing here checks that minValue <= maxValue.
 */
@Parcelize
data class RangeContainer(
    @JsonFieldName("max_value")
    val maxValue: Double,
    @JsonFieldName("min_value")
    val minValue: Double
) : Parcelable
