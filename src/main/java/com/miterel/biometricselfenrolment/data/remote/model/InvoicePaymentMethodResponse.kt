/*
 * One payment method returned with an invoice; brand arrives as a JSON array of strings.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

data class InvoicePaymentMethodResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("brand")
    val brand: List<String>
)
