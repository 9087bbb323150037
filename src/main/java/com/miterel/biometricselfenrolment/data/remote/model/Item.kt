package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName

/**
 * Amount is held as a String, not a number, so parse it before arithmetic.
 */
data class Item(
    @JsonFieldName(value = "amount")
    val amount: String,

    @JsonFieldName(value = "description")
    val description: String
)
