package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * properties is the only nullable field, and escapeLorveRix alone has no SerializedName annotation.
 */
data class VisaTypeRequest(
    @SerializedName("name") val name: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("e_number_required") val requireEnumber: Boolean,
    val escapeLorveRix: Boolean,
    @SerializedName("properties") val properties: List<VisaPropertyRequest>?,
    @SerializedName("payment_enabled") val paymentEnabled: Boolean,
    @SerializedName("enrollment_fee_amount") val enrollmentFeeAmount: Double
)
