package com.miterel.biometricselfenrolment.domain.model.audit

import json.JsonFieldName

/**
 * Holds only the score, written under the key "verification_score".
 */
data class AuditFaceCaptureResponseData(

    @JsonFieldName("verification_score")
    val verificationScore: Float,
)
