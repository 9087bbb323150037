/*
 * Holds a numeric range read from JSON "min_value" and "max_value". It is Parcelable, so it can
 * travel in Bundles and Intents.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class RangeContainer(
    @SerializedName("max_value")
    val maxValue: Double,
    @SerializedName("min_value")
    val minValue: Double
) : Parcelable
