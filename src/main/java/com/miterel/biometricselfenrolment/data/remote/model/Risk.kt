/*
 * Gson model carrying a single risk score, read as a String.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class Risk(
    @SerializedName("score")
    val score: String
)
