/*
 * Holds a pending payment's applicant and enrollment details, with Gson keys that mostly match the
 * property names.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so an instance can be built with no arguments, and
 * isComingFromInquiry starts as false.
 */
data class PendingPaymentModel(
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("visaType")
    val visaType: String? = null,
    @SerializedName("embassy")
    val embassy: String? = null,
    @SerializedName("enrollmentUUid")
    val enrollmentUUid: String? = null,
    @SerializedName("isComingFromInquiry")
    val isComingFromInquiry: Boolean = false
)
