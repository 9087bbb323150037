package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2
import app.strings.H_2

/**
 * Only accessToken may be null; tokenType and scope share one default, and the other fields have
 * no default.
 */
data class InvoiceResponse(
    @b_2(value = "access_token")
    val accessToken: String? = null,
    @b_2("token_type") val tokenType: String = H_2.d(827130301),
    @b_2("expires_in") val expiresIn: Long,
    @b_2("scope") val scope: String = H_2.d(827130301),
    @b_2("created_at") val createdAt: Long,
    @b_2("payment_methods") val paymentMethods: List<InvoicePaymentMethodResponse>,
    @b_2("invoice") val invoiceDetails: InvoiceDetailsResponse
)
