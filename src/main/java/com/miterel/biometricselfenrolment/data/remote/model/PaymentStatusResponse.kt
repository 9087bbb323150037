/*
 * Holds a payment status reply as Gson builds it from JSON. Each property is bound to the JSON key
 * named in its SerializedName annotation, so a Kotlin property can be renamed without changing
 * which key it reads.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the properties typed Any with its own generic values, such as maps, lists, strings,
 * doubles or booleans, so callers must inspect or cast them before use. result, resultDetails and
 * risk are parsed into their own typed classes instead.
 */
data class PaymentStatusResponse(
    @SerializedName("amount") val amount: String,
    @SerializedName("billing") val billing: Any,
    @SerializedName("buildNumber") val buildNumber: String,
    @SerializedName("card") val card: Any,
    @SerializedName("cart") val cart: Any,
    @SerializedName("currency") val currency: String,
    @SerializedName("customParameters") val customParameters: Any,
    @SerializedName("customer") val customer: Any,
    @SerializedName("descriptor") val descriptor: String,
    @SerializedName("id") val id: String,
    @SerializedName("isSuccessful") val isSuccessful: Boolean,
    @SerializedName("merchantTransactionId") val merchantTransactionId: String,
    @SerializedName("ndc") val ndc: String,
    @SerializedName("paymentBrand") val paymentBrand: Any,
    @SerializedName("paymentType") val paymentType: String,
    @SerializedName("result") val result: ResultX,
    @SerializedName("resultDetails") val resultDetails: ResultDetails,
    @SerializedName("risk") val risk: Risk,
    @SerializedName("threeDSecure") val threeDSecure: Any,
    @SerializedName("timestamp") val timestamp: String
)
