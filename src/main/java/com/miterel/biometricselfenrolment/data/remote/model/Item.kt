/*
 * Pairs an amount with a description, both strings, under Gson keys of the same names.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName(value = "amount")
    val amount: String,

    @SerializedName(value = "description")
    val description: String
)
