/*
 * Pairs the ocr and nfc strings for one compared passport field.
 */
package com.miterel.biometricselfenrolment.domain.model.audit

data class PassportComparisonField(
    val ocr: String,
    val nfc: String
)
