package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName

data class PaymentStatusResponse(
    @JsonFieldName("amount") val amount: String,
    @JsonFieldName("billing") val billing: Any,
    @JsonFieldName("buildNumber") val buildNumber: String,
    @JsonFieldName("card") val card: Any,
    @JsonFieldName("cart") val cart: Any,
    @JsonFieldName("currency") val currency: String,
    @JsonFieldName("customParameters") val customParameters: Any,
    @JsonFieldName("customer") val customer: Any,
    @JsonFieldName("descriptor") val descriptor: String,
    @JsonFieldName("id") val id: String,
    @JsonFieldName("isSuccessful") val isSuccessful: Boolean,
    @JsonFieldName("merchantTransactionId") val merchantTransactionId: String,
    @JsonFieldName("ndc") val ndc: String,
    @JsonFieldName("paymentBrand") val paymentBrand: Any,
    @JsonFieldName("paymentType") val paymentType: String,
    @JsonFieldName("result") val result: ResultX,
    @JsonFieldName("resultDetails") val resultDetails: ResultDetails,
    @JsonFieldName("risk") val risk: Risk,
    @JsonFieldName("threeDSecure") val threeDSecure: Any,
    @JsonFieldName("timestamp") val timestamp: String
)
