package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * unitPrice is a Double while quantity, tax and total prices stay strings; no arithmetic happens
 * here.
 */
data class InvoiceDetailServiceResponse(
    @field:b_2("identifier") val identifier: String,
    @field:b_2("name") val name: String,
    @field:b_2("description") val description: String,
    @field:b_2("version") val version: Int,
    @field:b_2("price_changed") val priceChanged: Boolean,
    val quantity: String,
    @field:b_2("tax_percentage") val taxPercentage: String,
    @field:b_2("tax_value") val taxValue: String,
    @field:b_2("unit_price") val unitPrice: Double,
    @field:b_2("total_price") val totalPrice: String
)
