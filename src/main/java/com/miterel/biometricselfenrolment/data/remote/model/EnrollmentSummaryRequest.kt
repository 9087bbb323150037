package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for retrieving the summary of an enrollment record.
 *
 * @param enrollmentUuid The unique identifier of the enrollment to retrieve.
 */
data class EnrollmentSummaryRequest(
    @SerializedName("enrollment_uuid")
    val enrollmentUuid: String,
)
