/*
 * Holds one invoice as Gson reads it from JSON, with amounts kept as strings and service lines
 * kept as a list.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class InvoiceDetailsResponse(
    @SerializedName("number")
    val number: String,
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName(value = "invoice_date", alternate = ["date"])
    val invoiceDate: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("sub_total")
    val subTotal: String,
    @SerializedName("total_tax_value")
    val totalTaxValue: String,
    @SerializedName("total_price")
    val totalPrice: String,
    @SerializedName("services")
    val services: List<InvoiceDetailServiceResponse>
)
