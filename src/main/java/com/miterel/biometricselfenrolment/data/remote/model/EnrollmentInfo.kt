package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Basic enrollment details.
 *
 * @param enrollmentUuid Unique identifier of the enrollment record.
 * @param email          Applicant's email address.
 * @param firstName      Applicant's first name.
 * @param lastName       Applicant's last name.
 * @param visaType       Visa type of the application.
 * @param embassy        Embassy of the application.
 */
data class EnrollmentInfo(
    @SerializedName("enrollment_uuid")
    var enrollmentUuid: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("visa_type")
    var visaType: String? = null,
    @SerializedName("embassy")
    var embassy: String? = null,
)
