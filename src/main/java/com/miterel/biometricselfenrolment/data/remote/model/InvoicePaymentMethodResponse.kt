package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * brand is a list, so one payment method may carry several brands.
 */
data class InvoicePaymentMethodResponse(
    @b_2("id")
    val id: String,
    @b_2("name")
    val name: String,
    @b_2("brand")
    val brand: List<String>
)
