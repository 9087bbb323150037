/*
 * Holds the reply to a payment checkout, with Gson mapping each JSON key onto a constructor field.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The outcome arrives both as the isSuccessful flag and as a nested Result object.
 */
data class PaymentCheckoutResponse(
    @SerializedName("buildNumber") val buildNumber: String,
    @SerializedName("id")          val id: String,
    @SerializedName("isSuccessful") val isSuccessful: Boolean,
    @SerializedName("ndc")         val ndc: String,
    @SerializedName("result")      val result: Result,
    @SerializedName("timestamp")   val timestamp: String,
)
