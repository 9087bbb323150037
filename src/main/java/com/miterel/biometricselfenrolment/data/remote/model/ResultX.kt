/*
 * Gson model of a result's code and description, with parameterErrors left untyped as Any.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class ResultX(
    @SerializedName("code")
    val code: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("parameterErrors")
    val parameterErrors: Any
)
