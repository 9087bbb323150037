/*
 * Carries a voucher code with an invoice identifier; Gson writes invoiceIdentifier under the key
 * invoice_identifier.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class VoucherRequest(
    @SerializedName("invoice_identifier") val invoiceIdentifier: String,
    @SerializedName("code") val code: String
)
