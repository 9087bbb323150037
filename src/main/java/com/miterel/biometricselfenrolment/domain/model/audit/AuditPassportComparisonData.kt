/*
 * Pairs each of eight passport fields with its own PassportComparisonField.
 */
package com.miterel.biometricselfenrolment.domain.model.audit

/**
 * Property names are used exactly as written, so passport_number sits beside camelCase names such
 * as birthDate.
 */
data class AuditPassportComparisonData(
    val passport_number: PassportComparisonField,
    val nationality: PassportComparisonField,
    val birthDate: PassportComparisonField,
    val familyName: PassportComparisonField,
    val firstNames: PassportComparisonField,
    val fullName: PassportComparisonField,
    val expirationDate: PassportComparisonField,
    val gender: PassportComparisonField
)
