/*
 * Holds one enrollment record mapped by Gson from snake_case JSON keys; dates and visa type stay
 * as raw strings.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Status is a bare integer code. The class is not Parcelable, unlike the embassy models.
 */
data class Enrollment(
    @field:SerializedName("creation_date")
    val creationDate: String,
    @field:SerializedName("email")
    val email: String,
    @field:SerializedName("embassy")
    val embassy: String,
    @field:SerializedName("enrollment_uuid")
    val enrollmentUuid: String,
    @field:SerializedName("first_name")
    val firstName: String,
    @field:SerializedName("last_name")
    val lastName: String,
    @field:SerializedName("status")
    val status: Int,
    @field:SerializedName("visa_type")
    val visaType: String
)
