package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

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
    @b_2("invoice") val invoice: Invoice? = null
}
