package com.miterel.biometricselfenrolment.domain.model.audit

import com.google.gson.annotations.SerializedName

/**
 * Each constant's SerializedName equals its identifier, so keep both in step when renaming.
 */
enum class AuditStep {
    @SerializedName("FACE_CAPTURE")
    FACE_CAPTURE,

    @SerializedName("SCAN_PASSPORT")
    SCAN_PASSPORT,

    @SerializedName("SCAN_FINGERPRINT")
    SCAN_FINGERPRINT,

    @SerializedName("SCAN_FINGERPRINT_RECAPTURE")
    SCAN_FINGERPRINT_RECAPTURE,

    @SerializedName("PAYMENT_SDK_PROCESS")
    PAYMENT_SDK_PROCESS,

    @SerializedName("OTHERS")
    OTHERS
}
