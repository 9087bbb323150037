/*
 * Carries one float score, which Gson maps to the JSON key "verification_score".
 */
package com.miterel.biometricselfenrolment.domain.model.audit

import com.google.gson.annotations.SerializedName

data class AuditFaceCaptureResponseData(

    @SerializedName("verification_score")
    val verificationScore: Float,
)
