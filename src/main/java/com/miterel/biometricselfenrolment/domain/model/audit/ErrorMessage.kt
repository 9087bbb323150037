/*
 * Enumerates five error kinds as constants, the last being UnknownError.
 */
package com.miterel.biometricselfenrolment.domain.model.audit

enum class ErrorMessage {
    FingerDuplicatedException,
    FingerMinutiaeCountException,
    FingerPhotoPoorQualityException,
    LimitFingerprintNumChecksException,
    UnknownError,
}
