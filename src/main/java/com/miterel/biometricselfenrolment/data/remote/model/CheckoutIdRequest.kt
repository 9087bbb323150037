/*
 * Request body whose paymentMethodId property Gson writes under the payment_method key.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class CheckoutIdRequest(
    @SerializedName("payment_method")
    val paymentMethodId: String
)
