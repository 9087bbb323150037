package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Response to an enrollment submission.
 *
 * Extends [CommonResponse] and adds the [invoice] for the
 * submitted enrollment.
 */
class EnrollmentSubmissionResponse : CommonResponse() {
    /**
     * Nullable, so callers must handle a response that has no invoice.
     */
    @SerializedName("invoice") val invoice: Invoice? = null
}
