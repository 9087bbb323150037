/*
 * Bundles the amount, billing address and customer contact details sent for a payment checkout,
 * with Gson annotations fixing each field's JSON key.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The billingCountry property is written under the key billingCountryId as an integer, amount goes
 * out as a string, and only the second and third street lines may be omitted, defaulting to null.
 */
data class PaymentCheckoutRequest(
    @SerializedName("amount")         val amount: String,
    @SerializedName("billingCity")    val billingCity: String,
    @SerializedName("billingCountryId") val billingCountry: Int,
    @SerializedName("billingPostcode") val billingPostcode: String,
    @SerializedName("billingState")  val billingState: String,
    @SerializedName("billingStreet1") val billingStreet1: String,
    @SerializedName("billingStreet2") val billingStreet2: String? = null,
    @SerializedName("billingStreet3") val billingStreet3: String? = null,
    @SerializedName("customerEmail")  val customerEmail: String,
    @SerializedName("customerGivenName") val customerGivenName: String,
    @SerializedName("customerSurname") val customerSurname: String,
    @SerializedName("enrollmentUuid") val enrollmentUuid: String,
    @SerializedName("customerPhone")  val customerPhone: String,
)
