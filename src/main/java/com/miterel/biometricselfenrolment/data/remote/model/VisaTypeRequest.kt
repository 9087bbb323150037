package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * properties is the only nullable field, and escapeLorveRix alone has no b_2 annotation.
 */
internal data class VisaTypeRequest(
    @b_2("name") val name: String,
    @b_2("uuid") val uuid: String,
    @b_2("e_number_required") val requireEnumber: Boolean,
    val escapeLorveRix: Boolean,
    @b_2("properties") val properties: List<VisaPropertyRequest>?,
    @b_2("payment_enabled") val paymentEnabled: Boolean,
    @b_2("enrollment_fee_amount") val enrollmentFeeAmount: Double
)
