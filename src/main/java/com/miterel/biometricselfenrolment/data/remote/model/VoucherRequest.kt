package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Both the invoice identifier and the code are required non-null Strings.
 */
internal data class VoucherRequest(
    @b_2("invoice_identifier") val invoiceIdentifier: String,
    @b_2("code") val code: String
)
