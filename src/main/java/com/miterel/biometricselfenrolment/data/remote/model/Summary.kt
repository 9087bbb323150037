/*
 * Holds an application's summary as a Gson-mapped record. Each property is read from or written to
 * the JSON key named in its SerializedName annotation, and the record nests a list of
 * ApplicationBiometricData and a VisaType object.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName
import app.strings.NativeCore

/**
 * Dates and identifiers stay raw strings. faceExceptionTypeId is typed Any, so Gson fills it with
 * whatever JSON shape arrives (a number becomes a Double), unlike the Int
 * fingerprintExceptionTypeId. eNumber maps application_number and, when omitted in Kotlin
 * construction, defaults to the result of NativeCore.d(494444079).
 */
data class Summary(
    @SerializedName("biometric_data")
    val biometricData: List<ApplicationBiometricData>,
    @SerializedName("birth_date")
    val birthDate: String,
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("email")
    val email: String,
    @SerializedName("embassy_id")
    val embassyId: Int,
    @SerializedName("face_exception_type_id")
    val faceExceptionTypeId: Any,
    @SerializedName("face_matching_verification_score")
    val faceMatchingVerificationScore: Int,
    @SerializedName("family_name")
    val familyName: String,
    @SerializedName("fingerprint_exception_type_id")
    val fingerprintExceptionTypeId: Int,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("nationality")
    val nationality: String,
    @SerializedName("passport_data_source")
    val passportDataSource: String,
    @SerializedName("passport_expiry_date")
    val passportExpiryDate: String,
    @SerializedName("passport_number")
    val passportNumber: String,
    @SerializedName("quality_check_total_tries_count")
    val qualityCheckTotalTriesCount: Int,
    @SerializedName("transaction_id")
    val transactionId: String,
    @SerializedName("visa_type")
    val visaType: VisaType,
    @SerializedName("application_number")
    val eNumber: String = NativeCore.d(494444079)
)
