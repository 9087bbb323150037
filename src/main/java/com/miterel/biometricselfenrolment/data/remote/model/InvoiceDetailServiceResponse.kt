/*
 * Holds a service entry from an invoice detail reply, read by Gson from JSON.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only unitPrice is numeric, and the other amounts and quantity stay strings; quantity has no
 * annotation, so Gson reads it from the key matching its field name.
 */
data class InvoiceDetailServiceResponse(
    @field:SerializedName("identifier") val identifier: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("version") val version: Int,
    @field:SerializedName("price_changed") val priceChanged: Boolean,
    val quantity: String,
    @field:SerializedName("tax_percentage") val taxPercentage: String,
    @field:SerializedName("tax_value") val taxValue: String,
    @field:SerializedName("unit_price") val unitPrice: Double,
    @field:SerializedName("total_price") val totalPrice: String
)
