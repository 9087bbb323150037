/*
 * Parsed invoice response that bundles an optional access token and its expiry data with the
 * offered payment methods and the invoice details.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.H_2

data class InvoiceResponse(
    @SerializedName(value = "access_token")
    val accessToken: String? = null,
    @SerializedName("token_type") val tokenType: String = H_2.d(827130301),
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("scope") val scope: String = H_2.d(827130301),
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("payment_methods") val paymentMethods: List<InvoicePaymentMethodResponse>,
    @SerializedName("invoice") val invoiceDetails: InvoiceDetailsResponse
)
