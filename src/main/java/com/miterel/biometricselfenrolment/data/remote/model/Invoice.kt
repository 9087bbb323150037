package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Money amounts are strings, so totals reach callers unparsed and unrounded.
 */
data class Invoice(
    @field:b_2("currency") val currency: String,
    @field:b_2("items") val items: List<Item>,
    @field:b_2("sub_total") val subTotal: String,
    @field:b_2("tax_amount") val taxAmount: String,
    @field:b_2("tax_percentage") val taxPercentage: String,
    @field:b_2("total") val total: String
)
