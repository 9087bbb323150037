package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Every field has a default, so an empty instance is possible; isComingFromInquiry stays false
 * unless set.
 */
data class PendingPaymentModel(
    @b_2("full_name")
    val fullName: String? = null,
    @b_2("email")
    val email: String? = null,
    @b_2("visaType")
    val visaType: String? = null,
    @b_2("embassy")
    val embassy: String? = null,
    @b_2("enrollmentUUid")
    val enrollmentUUid: String? = null,
    @b_2("isComingFromInquiry")
    val isComingFromInquiry: Boolean = false
)
