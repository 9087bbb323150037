package com.miterel.biometricselfenrolment.domain.model.audit

import json.JsonFieldName

/**
 * Each constant's JsonFieldName equals its identifier, so keep both in step when renaming.
 */
enum class AuditStep {
    @JsonFieldName("FACE_CAPTURE")
    FACE_CAPTURE,

    @JsonFieldName("SCAN_PASSPORT")
    SCAN_PASSPORT,

    @JsonFieldName("SCAN_FINGERPRINT")
    SCAN_FINGERPRINT,

    @JsonFieldName("SCAN_FINGERPRINT_RECAPTURE")
    SCAN_FINGERPRINT_RECAPTURE,

    @JsonFieldName("PAYMENT_SDK_PROCESS")
    PAYMENT_SDK_PROCESS,

    @JsonFieldName("OTHERS")
    OTHERS
}
