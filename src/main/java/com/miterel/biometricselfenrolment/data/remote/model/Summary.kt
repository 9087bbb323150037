package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2
import app.strings.NativeCore

/**
 * Every property except eNumber is non-null with no default, so all must be supplied. eNumber
 * alone may be omitted; its default comes from NativeCore.d(494444079). faceExceptionTypeId is
 * typed Any, while fingerprintExceptionTypeId is Int.
 */
data class Summary(
    @b_2("biometric_data")
    val biometricData: List<ApplicationBiometricData>,
    @b_2("birth_date")
    val birthDate: String,
    @b_2("country_id")
    val countryId: Int,
    @b_2("email")
    val email: String,
    @b_2("embassy_id")
    val embassyId: Int,
    @b_2("face_exception_type_id")
    val faceExceptionTypeId: Any,
    @b_2("face_matching_verification_score")
    val faceMatchingVerificationScore: Int,
    @b_2("family_name")
    val familyName: String,
    @b_2("fingerprint_exception_type_id")
    val fingerprintExceptionTypeId: Int,
    @b_2("first_name")
    val firstName: String,
    @b_2("gender")
    val gender: String,
    @b_2("nationality")
    val nationality: String,
    @b_2("passport_data_source")
    val passportDataSource: String,
    @b_2("passport_expiry_date")
    val passportExpiryDate: String,
    @b_2("passport_number")
    val passportNumber: String,
    @b_2("quality_check_total_tries_count")
    val qualityCheckTotalTriesCount: Int,
    @b_2("transaction_id")
    val transactionId: String,
    @b_2("visa_type")
    val visaType: VisaType,
    @b_2("application_number")
    val eNumber: String = NativeCore.d(494444079)
)
