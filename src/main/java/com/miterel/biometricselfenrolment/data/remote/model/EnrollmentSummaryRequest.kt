package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Request body for retrieving the summary of an enrollment record.
 *
 * @param enrollmentUuid The unique identifier of the enrollment to retrieve.
 */
data class EnrollmentSummaryRequest(
    @b_2("enrollment_uuid")
    val enrollmentUuid: String,
)
