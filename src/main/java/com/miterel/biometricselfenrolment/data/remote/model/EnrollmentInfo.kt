package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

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
    @b_2("enrollment_uuid")
    var enrollmentUuid: String? = null,
    @b_2("email")
    var email: String? = null,
    @b_2("first_name")
    var firstName: String? = null,
    @b_2("last_name")
    var lastName: String? = null,
    @b_2("visa_type")
    var visaType: String? = null,
    @b_2("embassy")
    var embassy: String? = null,
)
