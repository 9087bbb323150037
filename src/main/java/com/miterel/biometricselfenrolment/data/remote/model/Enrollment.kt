package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Not Parcelable, unlike the other models, so it cannot be put into a Bundle as they can.
 */
data class Enrollment(
    @field:b_2("creation_date")
    val creationDate: String,
    @field:b_2("email")
    val email: String,
    @field:b_2("embassy")
    val embassy: String,
    @field:b_2("enrollment_uuid")
    val enrollmentUuid: String,
    @field:b_2("first_name")
    val firstName: String,
    @field:b_2("last_name")
    val lastName: String,
    @field:b_2("status")
    val status: Int,
    @field:b_2("visa_type")
    val visaType: String
)
