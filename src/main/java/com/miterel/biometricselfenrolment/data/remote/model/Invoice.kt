/*
 * Holds an invoice as Gson reads it from JSON: a currency, line items and totals, with every money
 * amount and the tax percentage kept as strings.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class Invoice(
    @field:SerializedName("currency") val currency: String,
    @field:SerializedName("items") val items: List<Item>,
    @field:SerializedName("sub_total") val subTotal: String,
    @field:SerializedName("tax_amount") val taxAmount: String,
    @field:SerializedName("tax_percentage") val taxPercentage: String,
    @field:SerializedName("total") val total: String
)
