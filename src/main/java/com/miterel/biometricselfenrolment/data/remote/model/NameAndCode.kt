/*
 * Pairs a name with a code, both strings, under Gson keys of the same names.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class NameAndCode(
    @SerializedName(value = "name")
    val name: String,

    @SerializedName(value = "code")
    val code: String
)
