package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Totals and the date stay strings as received; invoiceDate is annotated with two keys,
 * invoice_date and date.
 */
data class InvoiceDetailsResponse(
    @b_2("number")
    val number: String,
    @b_2("identifier")
    val identifier: String,
    @b_2(value = "invoice_date", alternate = ["date"])
    val invoiceDate: String,
    @b_2("currency")
    val currency: String,
    @b_2("sub_total")
    val subTotal: String,
    @b_2("total_tax_value")
    val totalTaxValue: String,
    @b_2("total_price")
    val totalPrice: String,
    @b_2("services")
    val services: List<InvoiceDetailServiceResponse>
)
