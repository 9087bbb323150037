package com.miterel.biometricselfenrolment.data.remote.model

import serialization.JsonFieldName

/**
 * The Kotlin name paymentMethodId is sent under the JSON key "payment_method".
 */
data class CheckoutIdRequest(
    @JsonFieldName("payment_method")
    val paymentMethodId: String
)
