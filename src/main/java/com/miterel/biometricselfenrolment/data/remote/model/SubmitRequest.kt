package com.miterel.biometricselfenrolment.data.remote.model

import json.JsonFieldName
import app.strings.NativeCore

/**
 * Represents the request body for the submission of visa applicant data.
 */
data class SubmitRequest(
    @JsonFieldName(value = "email")
    val email: String = NativeCore.d(225295110),


    @JsonFieldName(value = "first_name")
    val firstName: String = NativeCore.d(225295110),


    @JsonFieldName(value = "second_name")
    val secondName: String? = null,


    @JsonFieldName(value = "middle_name")
    val middleName: String? = null,


    @JsonFieldName(value = "family_name")
    val familyName: String = NativeCore.d(225295110),


    @JsonFieldName(value = "passport_number")
    val passportNumber: String = NativeCore.d(225295110),


    @JsonFieldName(value = "passport_data_source")
    val passportDataSource: String = NativeCore.d(564429157),


    @JsonFieldName(value = "passport_expiry_date")
    var passportExpiryDate: String = NativeCore.d(225295110),


    @JsonFieldName(value = "birth_date")
    val birthDate: String = NativeCore.d(225295110),


    @JsonFieldName(value = "gender")
    val gender: String = NativeCore.d(225295110),


    @JsonFieldName(value = "nationality")
    val nationality: String = NativeCore.d(225295110),


    @JsonFieldName(value = "application_number")
    val eNumber: String? = null,


    @JsonFieldName(value = "visa_type")
    val visaType: VisaTypeResultResponse? = null,


    @JsonFieldName(value = "country_id")
    val countryId: Int,

    @JsonFieldName(value = "embassy_id")
    val embassyId: Int,

    @JsonFieldName(value = "biometric_data")
    val biometrics: List<BiometricDataRequest>? = null,


    @JsonFieldName(value = "applicant_info_validation_checksum")
    val checksumAppNumber: String? = null,


    @JsonFieldName(value = "fingers_quality_check_checksum")
    val checksumMofa: String? = null,

    @JsonFieldName(value = "quality_check_total_tries_count")

    val qualityCheckTotalTriesCount: Int = 0,

    @JsonFieldName(value = "face_exception_type_id")
    var faceExceptionTypeId: Int? = null,

    @JsonFieldName(value = "fingerprint_exception_type_id")
    var fingerprintExceptionTypeId: Int? = null,

    @JsonFieldName(value = "face_matching_verification_score")
    var faceMatchingVerificationScore: Int = 0,

    @JsonFieldName(value = "passport_scanned_data")
    val scannedPassportInfo: RequestPassport? = null,

    @JsonFieldName(value = "applicant_uuid")
    val applicantUuid: String
) {
    // The data-source constants are declared nullable and start as null; callers must tolerate
    // null if they are read while the registration has not set them.
    companion object {
        @JvmField
        val PARTIAL_DATA_SOURCE: String? = null

        @JvmField
        val CAPTURED_DATA_SOURCE: String? = null

        /**
         * Data source of data which manually entered
         */
        @JvmField
        val MANUAL_DATA_SOURCE: String? = null

        // The constant values are filled in by the native registration
        init {
            // This call must stay below the three declarations: initializers and init blocks run
            // in textual order, so placed earlier, the null assignments would overwrite whatever
            // it sets.
            NativeCore.a(SubmitRequest::class.java, 480)
        }
    }
}
